/*
 * Describes one video: its name, two URL strings, a thumbnail with an image height and width, a
 * player name and a plan string. It is placed in the content tree through class, subject, chapter
 * and topic ids, plus a sectionId that can only be read. Instances are built empty and filled by
 * setters, or created in one call with the fourteen-argument constructor. None of the ids is
 * checked against the others.
 */
package app.model;

import java.io.Serializable;

public final class VideoModel implements Serializable {

    private String videoName;
    /**
     * url and serverUrl are stored side by side with no rule linking them; this class never picks
     * one over the other.
     */
    private String url;
    private String serverUrl;
    private String videoId;
    private String chapterId;
    private String subjectId;
    private String classId;
    private String orderKey;
    private String thumbnailUrl;
    /**
     * Boxed dimensions that may be null. A caller computing a ratio, say 1080 / 1920 as doubles
     * giving 0.5625, must first check both values for null and the divisor for zero.
     */
    private Integer imageHeight;
    private Integer imageWidth;
    private String playerName;
    private String plan;
    private String topicId;

    public VideoModel() {
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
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

    public String getPlan() {
        return plan;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * The fourteen arguments follow declaration order, with topicId last, after plan. sectionId is
     * not among them and stays null.
     */
    public VideoModel(String videoName, String url, String serverUrl, String videoId, String chapterId, String subjectId, String classId, String orderKey, String thumbnailUrl, Integer imageHeight, Integer imageWidth, String playerName, String plan, String topicId) {
        this.videoName = videoName;
        this.url = url;
        this.serverUrl = serverUrl;
        this.videoId = videoId;
        this.chapterId = chapterId;
        this.subjectId = subjectId;
        this.classId = classId;
        this.orderKey = orderKey;
        this.thumbnailUrl = thumbnailUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.playerName = playerName;
        this.plan = plan;
        this.topicId = topicId;
    }

    // The section the item belongs to, in the section-based layout of the data.
    private String sectionId;

    /**
     * Only a getter exists; nothing in this class assigns sectionId.
     */
    public String getSectionId() {
        return sectionId;
    }
}
