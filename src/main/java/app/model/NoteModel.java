package app.model;

import java.io.Serializable;

/**
 * A note (PDF) of a topic, a subject's additional notes or a text note: name, file URL, id,
 * list order and plan ("Free" or a paid plan). Travels as the "noteModel" extra, so Serializable.
 */
public final class NoteModel implements Serializable {

    private String noteId;
    private String docName;
    private String docUrl;
    private String title;
    private String plan;
    private String orderKey;
    private String classId;
    private String subjectId;

    public NoteModel() {
    }

    public String getNoteId() {
        return noteId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPlan() {
        return plan;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getClassId() {
        return classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
