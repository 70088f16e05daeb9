/*
 * Carries the data for one info entry: text and its colour codes, an image with its size, video,
 * server, PDF and web page links, button text and button colours, a type and a click event string,
 * an ordering key, and class and subject ids. The class only stores and returns these values.
 * Nothing here interprets type or clickEvent, so deciding which link to follow or how to read the
 * colour strings is left to callers. Construction goes either through the empty constructor plus
 * setters or through the twenty-argument constructor, whose parameter order follows the field
 * declarations.
 */
package app.model;

import java.io.Serializable;

/**
 * Serializable with the default computed version id, so any change to the field list breaks
 * reading back instances that were written before the change.
 */
public final class InfoBanner implements Serializable {
    /**
     * Colour codes are kept as raw strings with no parsing here, so a malformed code passes
     * through unchanged to whatever reads it.
     */
    private String infoId, infoTx, imageUrl, txColorCode, txBackColorCode, videoUrl, serverUrl, pdfUrl, buttonTx, type, clickEvent, buttonTxColor, buttonTxBackColor, orderKey;
    /**
     * Boxed integers default to null, so the image size may be absent even when imageUrl is set.
     * Unboxing an unset value throws NullPointerException.
     */
    private Integer imageHeight, imageWidth;
    private String webPageUrl, from, classId, subjectId;

    /**
     * Leaves every field null; each one must be set through its setter before its getter returns
     * anything else.
     */
    public InfoBanner() {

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

    public String getClassId() {
        return classId;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public String getFrom() {
        return from;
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

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTx() {
        return infoTx;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSubjectId() {
        return subjectId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebPageUrl() {
        return webPageUrl;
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

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public void setFrom(String from) {
        this.from = from;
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

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoTx(String infoTx) {
        this.infoTx = infoTx;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    /**
     * Takes twenty positional arguments, fourteen of them consecutive Strings from infoId to
     * orderKey. The compiler cannot catch two of those being swapped, so callers must follow the
     * declaration order exactly.
     */
    public InfoBanner(String infoId, String infoTx, String imageUrl, String txColorCode, String txBackColorCode, String videoUrl, String serverUrl, String pdfUrl, String buttonTx, String type, String clickEvent, String buttonTxColor, String buttonTxBackColor, String orderKey, Integer imageHeight, Integer imageWidth, String webPageUrl, String from, String classId, String subjectId) {
        this.infoId = infoId;
        this.infoTx = infoTx;
        this.imageUrl = imageUrl;
        this.txColorCode = txColorCode;
        this.txBackColorCode = txBackColorCode;
        this.videoUrl = videoUrl;
        this.serverUrl = serverUrl;
        this.pdfUrl = pdfUrl;
        this.buttonTx = buttonTx;
        this.type = type;
        this.clickEvent = clickEvent;
        this.buttonTxColor = buttonTxColor;
        this.buttonTxBackColor = buttonTxBackColor;
        this.orderKey = orderKey;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.webPageUrl = webPageUrl;
        this.from = from;
        this.classId = classId;
        this.subjectId = subjectId;
    }
}
