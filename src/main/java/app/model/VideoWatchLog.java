/*
 * Records one viewing of a video, tied to class, subject and chapter ids. The day it happened is
 * stored as separate year, month and day strings, along with a duration and a paid flag. There is
 * only the no-argument constructor, so every field is filled through setters.
 */
package app.model;

import java.io.Serializable;

public final class VideoWatchLog  implements Serializable {

    private String videoId;
    private String chapterId;
    private String subjectId;
    private String classId;
    private String month;
    private String day;
    private String year;
    /**
     * Boxed and may be null, and this class fixes no unit for it. Summing durations by unboxing
     * throws NullPointerException on a null entry.
     */
    private Long duration;
    /**
     * Defaults to false, so a log whose setPaid is never called counts as unpaid.
     */
    private boolean paid;

    public VideoWatchLog() {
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

    public String getSubjectId() {
        return subjectId;
    }

    public String getVideoId() {
        return videoId;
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

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
