/*
 * Holds one chapter record as a mutable, serializable bean: a name, its own id, an ordering key,
 * the id of the subject it belongs to, and the list of topics under it. It can be built empty and
 * filled through setters, or filled at once by the five-argument constructor. sectionId and
 * classId can only be read.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public final class ChapterModel implements Serializable {

    private String chapterName;
    private String chapterId;
    private String orderKey;
    private String subjectId;
    /**
     * The list reference is stored and returned exactly as given, with no copy, so changes made
     * through either reference show in both; it may also be null.
     */
    private List<TopicModel> topicModelList;


    public ChapterModel() {
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public List<TopicModel> getTopicModelList() {
        return topicModelList;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTopicModelList(List<TopicModel> topicModelList) {
        this.topicModelList = topicModelList;
    }

    public ChapterModel(String chapterName, String chapterId, String orderKey, String subjectId, List<TopicModel> topicModelList) {
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.orderKey = orderKey;
        this.subjectId = subjectId;
        this.topicModelList = topicModelList;
    }

    // The section the item belongs to, in the section-based layout of the data.
    private String sectionId;

    /**
     * Nothing in this class assigns classId or sectionId, so after either constructor both getters
     * return null.
     */
    private String classId;

    public String getClassId() {
        return classId;
    }

    public String getSectionId() {
        return sectionId;
    }
}
