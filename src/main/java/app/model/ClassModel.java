/*
 * Carries one class record as a mutable, serializable bean: display name, id, ordering key, a
 * timestamp, an image URL and a medium string. Fields start null with the empty constructor and
 * are set one by one, or all at once through the six-argument constructor.
 */
package app.model;

import java.io.Serializable;

public final class ClassModel implements Serializable {

    private String className;
    private String classId;
    private String orderKey;
    /**
     * Boxed, so it may be null; unboxing a null value into a long throws NullPointerException.
     */
    private Long time;
    private String imageUrl;
    private String medium;

    public ClassModel() {
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMedium() {
        return medium;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getTime() {
        return time;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Assigns the arguments in declaration order; time comes fourth, between orderKey and
     * imageUrl.
     */
    public ClassModel(String className, String classId, String orderKey, Long time, String imageUrl, String medium) {
        this.className = className;
        this.classId = classId;
        this.orderKey = orderKey;
        this.time = time;
        this.imageUrl = imageUrl;
        this.medium = medium;
    }
}
