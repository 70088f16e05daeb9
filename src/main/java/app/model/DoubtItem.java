/*
 * Holds one doubt record as a mutable bean. It stores the doubt text and ids that tie it to a
 * class, subject, chapter, topic, video and user, plus an optional image with its size, an
 * ordering key, a timestamp and a solved flag. An instance is filled either all at once through
 * the fourteen-argument constructor or field by field through setters after the empty constructor.
 * Nothing is checked or derived on the way in, so each getter returns exactly what was last
 * stored, or null.
 */
package app.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java serialization derives the
 * version from the class shape. Adding, removing or retyping a field makes instances serialized
 * before the change fail to deserialize.
 */
public final class DoubtItem implements Serializable {
    private String doubt, doubtId, imageUrl, classId, subjectId, chapterId, videoId, uid;
    /**
     * Boxed so that a missing size stays null. Unboxing getImageHeight or getImageWidth into an
     * int throws NullPointerException when no size was stored.
     */
    private Integer imageHeight, imageWidth;
    private String orderKey;
    private Long time;
    /**
     * Boolean rather than boolean, so null means unset and is distinct from false. Callers testing
     * it in a condition must guard against null first.
     */
    private Boolean solved;
    private String topicId;

    public DoubtItem () { }

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public String getDoubt() {
        return doubt;
    }

    public String getDoubtId() {
        return doubtId;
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

    public String getOrderKey() {
        return orderKey;
    }

    public Boolean getSolved() {
        return solved;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public Long getTime() {
        return time;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDoubt(String doubt) {
        this.doubt = doubt;
    }

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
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

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setSolved(Boolean solved) {
        this.solved = solved;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Arguments are positional and mostly String, so swapping two of them, such as classId and
     * subjectId, still compiles and stores each value in the other's field.
     */
    public DoubtItem(String doubt, String doubtId, String imageUrl, String classId, String subjectId, String chapterId, String videoId, String uid, Integer imageHeight, Integer imageWidth, String orderKey, Long time, Boolean solved, String topicId) {
        this.doubt = doubt;
        this.doubtId = doubtId;
        this.imageUrl = imageUrl;
        this.classId = classId;
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.videoId = videoId;
        this.uid = uid;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.orderKey = orderKey;
        this.time = time;
        this.solved = solved;
        this.topicId = topicId;
    }

    // The section the item belongs to, in the section-based layout of the data.
    private String sectionId;

    public String getSectionId() {
        return sectionId;
    }
}
