/*
 * One notification entry: a message and its time. Both may be null until set, and a public
 * no-argument constructor with setters lets it be filled field by field.
 */
package app.model;

import java.io.Serializable;

/**
 * One public notification (Notifications/BrateRia): its message and time.
 */
public final class NotificationModel implements Serializable {

    private String msg;
    /**
     * Boxed, so a missing time stays null instead of 0; unboxing a null throws.
     */
    private Long time;

    public NotificationModel() {
    }

    public String getMsg() {
        return msg;
    }

    public Long getTime() {
        return time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
