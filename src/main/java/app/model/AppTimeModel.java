package app.model;

import java.io.Serializable;

/**
 * The last app session's use time (minutes) with its day, month and year, kept in the
 * preferences as JSON until it is sent at the next start.
 */
public final class AppTimeModel implements Serializable {

    private long duration;
    private String day;
    private String month;
    private String year;

    public AppTimeModel() {
    }

    public long getDuration() {
        return duration;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
