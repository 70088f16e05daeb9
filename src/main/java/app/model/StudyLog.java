/*
 * Holds one study record: a paid flag, chapter, note, class and subject ids, a duration, and a
 * date split into year, month and day strings. It is filled through the setters or the full
 * constructor and read back through the getters, with no checks or derived values. Unlike the
 * first four model classes it does not implement Serializable.
 */
package app.model;

public final class StudyLog {
    /**
     * paid is a primitive boolean, so a new object reads false until set and, unlike every other
     * field here, it can never be null.
     */
    private boolean paid;
    private String  chapterId;
    private String  noteId;
    private String classId;
    private String  subjectId;
    /**
     * duration is a boxed Long with no unit fixed by this class; it is null until set.
     */
    private Long duration;
    /**
     * year, month and day are three separate Strings rather than a date type, so nothing checks
     * that they form a real date, and text order differs from numeric order, for example "9"
     * sorting after "10".
     */
    private String year;
    private String month;
    private String day;

    public StudyLog() {
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public String getDay() {
        return day;
    }

    public Long getDuration() {
        return duration;
    }

    public String getMonth() {
        return month;
    }


    public String getNoteId() {
        return noteId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getYear() {
        return year;
    }


    public boolean isPaid() {
        return paid;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Stores the nine arguments in field order as given; paid takes the boolean directly, so it
     * cannot arrive as null.
     */
    public StudyLog(boolean paid, String chapterId, String noteId, String classId, String subjectId, Long duration, String year, String month, String day) {
        this.paid = paid;
        this.chapterId = chapterId;
        this.noteId = noteId;
        this.classId = classId;
        this.subjectId = subjectId;
        this.duration = duration;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
