/*
 * Holds visit totals under an order key: a duration, a visit count and a last day string. Values
 * are set and read as given, with no counting logic, and the class is not Serializable.
 */
package app.model;

public final class VisitStats {
    private Long duration;
    private String orderKey;
    /**
     * No method increments totalVisits or duration, so a caller updating them must read the value,
     * treat null as needing a start value, add, and set it back.
     */
    private Long totalVisits;
    private String lastDay;

    public VisitStats() {
    }

    //getters

    public Long getDuration() {
        return duration;
    }

    public String getLastDay() {
        return lastDay;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getTotalVisits() {
        return totalVisits;
    }

    //setters

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTotalVisits(Long totalVisits) {
        this.totalVisits = totalVisits;
    }

    public VisitStats(Long duration, String orderKey, Long totalVisits, String lastDay) {
        this.duration = duration;
        this.orderKey = orderKey;
        this.totalVisits = totalVisits;
        this.lastDay = lastDay;
    }
}
