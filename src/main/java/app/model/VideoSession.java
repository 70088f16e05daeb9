/*
 * Describes one video session: its id, title, video and thumbnail URLs, an image size, an ordering
 * key, session and comment status strings, a flag for the comment box and a timestamp. Instances
 * are filled by setters after the empty constructor or by the eleven-argument constructor. Every
 * getter hands back the stored value untouched.
 */
package app.model;

import java.io.Serializable;

public final class VideoSession implements Serializable {
    private String sessionId, title, videoUrl, thumbnailUrl;
    private Integer imageHeight, imageWidth;
    /**
     * Status values are free-form strings with no fixed set here, so comparisons against them must
     * match case and spelling exactly.
     */
    private String orderKey, sessionStatus, commentStatus;
    /**
     * The only primitive field, so it defaults to false rather than null. An instance built with
     * the empty constructor reports the comment box as disabled until setEnableCommentBox(true) is
     * called, and its accessor uses the is-prefix form.
     */
    private boolean enableCommentBox;
    private Long time;

    public VideoSession () { }

    public String getCommentStatus() {
        return commentStatus;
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

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isEnableCommentBox() {
        return enableCommentBox;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setEnableCommentBox(boolean enableCommentBox) {
        this.enableCommentBox = enableCommentBox;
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

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * enableCommentBox is a primitive parameter, so passing a null Boolean to it throws
     * NullPointerException on unboxing before the constructor body runs.
     */
    public VideoSession(String sessionId, String title, String videoUrl, String thumbnailUrl, Integer imageHeight, Integer imageWidth, String orderKey, String sessionStatus, String commentStatus, boolean enableCommentBox, Long time) {
        this.sessionId = sessionId;
        this.title = title;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.orderKey = orderKey;
        this.sessionStatus = sessionStatus;
        this.commentStatus = commentStatus;
        this.enableCommentBox = enableCommentBox;
        this.time = time;
    }
}
