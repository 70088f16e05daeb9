/*
 * Logs one opening of a video: a date string, plus the open and watch moments, each as both a text
 * time and a numeric timestamp. Unlike VideoWatchLog, it is not Serializable.
 */
package app.model;

public final class VideoOpenLog {

    private String date;
    private String openTime;
    /**
     * The text and numeric forms of each moment are set independently. Nothing keeps openTime in
     * step with openTimestamp, or watchTime with watchTimestamp, and either Long may be null.
     */
    private Long openTimestamp;
    private Long watchTimestamp;
    private String watchTime;

    public VideoOpenLog() {
    }

    public String getDate() {
        return date;
    }

    public String getOpenTime() {
        return openTime;
    }

    public Long getOpenTimestamp() {
        return openTimestamp;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public Long getWatchTimestamp() {
        return watchTimestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpenTimestamp(Long openTimestamp) {
        this.openTimestamp = openTimestamp;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setWatchTimestamp(Long watchTimestamp) {
        this.watchTimestamp = watchTimestamp;
    }

    public VideoOpenLog(String date, String openTime, Long openTimestamp, Long watchTimestamp, String watchTime) {
        this.date = date;
        this.openTime = openTime;
        this.openTimestamp = openTimestamp;
        this.watchTimestamp = watchTimestamp;
        this.watchTime = watchTime;
    }
}
