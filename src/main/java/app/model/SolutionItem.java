/*
 * Holds one solution record: its text and id, the id of the doubt it refers to, class, subject,
 * section, chapter, topic and video ids, the user id, an optional image with its size, an ordering
 * key, a source string and a timestamp. Values flow in through setters or the sixteen-argument
 * constructor and come back out unchanged through getters. No member validates the values or links
 * them to one another.
 */
package app.model;

import java.io.Serializable;

/**
 * Because it is Serializable, the runtime value held in orderKey must itself be serializable.
 * Storing a non-serializable object there makes writing the item throw NotSerializableException.
 */
public final class SolutionItem implements Serializable {

    /**
     * These nine consecutive String fields are mirrored by the first nine constructor arguments in
     * the same order, and a swap between two of them compiles without error.
     */
    private String solution, solutionId, imageUrl, classId, subjectId, sectionId, doubtId, chapterId, videoId;
    private Long time;
    private String uid;
    private Integer imageHeight, imageWidth;
    /**
     * Declared as Object, so any value fits. A caller reading getOrderKey must check its runtime
     * type, for example with instanceof Long or instanceof String, before casting, or a
     * ClassCastException follows.
     */
    private Object orderKey;
    private String from, topicId;

    public SolutionItem() { }

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public String getDoubtId() {
        return doubtId;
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

    /**
     * Returns the same reference that was stored, not a copy. If it is a mutable object, changes
     * made through it are seen by this item too.
     */
    public Object getOrderKey() {
        return orderKey;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSolution() {
        return solution;
    }

    public String getSolutionId() {
        return solutionId;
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

    public void setDoubtId(String doubtId) {
        this.doubtId = doubtId;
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

    public void setOrderKey(Object orderKey) {
        this.orderKey = orderKey;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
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

    public SolutionItem(String solution, String solutionId, String imageUrl, String classId, String subjectId, String sectionId, String doubtId, String chapterId, String videoId, Long time, String uid, Integer imageHeight, Integer imageWidth, Object orderKey, String from, String topicId) {
        this.solution = solution;
        this.solutionId = solutionId;
        this.imageUrl = imageUrl;
        this.classId = classId;
        this.subjectId = subjectId;
        this.sectionId = sectionId;
        this.doubtId = doubtId;
        this.chapterId = chapterId;
        this.videoId = videoId;
        this.time = time;
        this.uid = uid;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.orderKey = orderKey;
        this.from = from;
        this.topicId = topicId;
    }
}
