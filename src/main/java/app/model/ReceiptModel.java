/*
 * Serializable holder for one uploaded receipt: eight nullable fields, each with a plain getter
 * and setter and no checks, so any subset of them may be filled.
 */
package app.model;

import java.io.Serializable;

/**
 * An offline-payment receipt the user uploaded (Purchases/Receipts/UserReceipts/<uid>):
 * its id, message, optional image with size, and time.
 */
public final class ReceiptModel implements Serializable {

    private String receiptId;
    private String uid;
    private String message;
    /**
     * The image fields are independent. Nothing ties imageUrl to imageHeight and imageWidth, so a
     * reader must check each one for null separately.
     */
    private String imageUrl;
    private Integer imageHeight;
    private Integer imageWidth;
    private String orderKey;
    /**
     * A boxed Long, so a receipt with no time keeps null. Unboxing it into a long throws
     * NullPointerException.
     */
    private Long time;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public ReceiptModel() {
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getUid() {
        return uid;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getTime() {
        return time;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
