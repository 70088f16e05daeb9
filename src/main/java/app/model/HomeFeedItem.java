/*
 * Holds one home feed entry as a mutable record of sixteen fields: an id, an order number, a type
 * string, review text with its colour codes, image, video and PDF links, a button label with its
 * colours, image size and a time value. Objects are built either empty and filled through the
 * setters, or filled at once by the full constructor, and the getters return each value unchanged.
 * Nothing ties the fields to one another or checks them. Every field is a String, Integer or Long,
 * so with Serializable the whole entry can pass through Java serialization.
 */
package app.model;

import java.io.Serializable;

public final class HomeFeedItem implements Serializable {
    private String uid;
    private String imageUrl;
    /**
     * orderKey is an Integer here, while CoursePlan, PaymentOrder and VisitStats store orderKey as
     * a String; code that moves an orderKey between these classes must convert it.
     */
    private Integer orderKey;
    private String reviewId;
    private String reviewTx;
    private String txColorCode;
    private String txBackColorCode;
    private String videoUrl;
    private String pdfUrl;
    private String buttonTx;
    /**
     * type is free text; the class neither limits it to known values nor ties it to which of the
     * link fields is set.
     */
    private String type;
    private String buttonTxColor;
    private String buttonTxBackColor;
    /**
     * Image height and width are boxed and may be null, so layout code must check them before any
     * arithmetic.
     */
    private Integer imageHeight;
    private Integer imageWidth;
    /**
     * time is a Long whose unit this class does not fix; it stays null until set.
     */
    private Long time;


    /**
     * Leaves every field null until the setters fill them.
     */
    public HomeFeedItem() {
    }

    public String getButtonTx() {
        return buttonTx;
    }

    public String getButtonTxBackColor() {
        return buttonTxBackColor;
    }

    public String getButtonTxColor() {
        return buttonTxColor;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getOrderKey() {
        return orderKey;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewTx() {
        return reviewTx;
    }

    public Long getTime() {
        return time;
    }

    public String getTxBackColorCode() {
        return txBackColorCode;
    }

    public String getTxColorCode() {
        return txColorCode;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setButtonTx(String buttonTx) {
        this.buttonTx = buttonTx;
    }

    public void setButtonTxBackColor(String buttonTxBackColor) {
        this.buttonTxBackColor = buttonTxBackColor;
    }

    public void setButtonTxColor(String buttonTxColor) {
        this.buttonTxColor = buttonTxColor;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOrderKey(Integer orderKey) {
        this.orderKey = orderKey;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewTx(String reviewTx) {
        this.reviewTx = reviewTx;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTxBackColorCode(String txBackColorCode) {
        this.txBackColorCode = txBackColorCode;
    }

    public void setTxColorCode(String txColorCode) {
        this.txColorCode = txColorCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Stores the sixteen arguments in field order exactly as passed, with no null or range check.
     */
    public HomeFeedItem(String uid, String imageUrl, Integer orderKey, String reviewId, String reviewTx, String txColorCode, String txBackColorCode, String videoUrl, String pdfUrl, String buttonTx, String type, String buttonTxColor, String buttonTxBackColor, Integer imageHeight, Integer imageWidth, Long time) {
        this.uid = uid;
        this.imageUrl = imageUrl;
        this.orderKey = orderKey;
        this.reviewId = reviewId;
        this.reviewTx = reviewTx;
        this.txColorCode = txColorCode;
        this.txBackColorCode = txBackColorCode;
        this.videoUrl = videoUrl;
        this.pdfUrl = pdfUrl;
        this.buttonTx = buttonTx;
        this.type = type;
        this.buttonTxColor = buttonTxColor;
        this.buttonTxBackColor = buttonTxBackColor;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.time = time;
    }
}
