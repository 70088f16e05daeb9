/*
 * Describes one subject inside a class, linked to it by classId. It carries access flags
 * (purchased, active, free, doubtOpen), a device id, display data and, for the section-based
 * screens, pricing and share fields. The eleven-argument constructor and the setters cover the
 * original fields. Of the pricing fields only price has a setter; nothing in this class assigns
 * mrp, expireDate or the two percents.
 */
package app.model;

import java.io.Serializable;

public final class SubjectModel implements Serializable {

    private String subjectName;
    private String imageUrl;
    private String subjectId;
    private String classId;
    private String orderKey;
    private String type;
    /**
     * The four flags are independent primitives that default to false. The class enforces no
     * combination, so a subject can be both free and purchased.
     */
    private boolean purchased;
    private boolean active;
    private boolean free;
    private boolean doubtOpen;
    /**
     * Stored with the subject record; nothing here checks it against any other device id.
     */
    private String deviceId;

    public SubjectModel() {
    }

    public String getClassId() {
        return classId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDoubtOpen() {
        return doubtOpen;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoubtOpen(boolean doubtOpen) {
        this.doubtOpen = doubtOpen;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Takes the eleven original fields in declaration order; the pricing fields are left null.
     */
    public SubjectModel(String subjectName, String imageUrl, String subjectId, String classId, String orderKey, String type, boolean purchased, boolean active, boolean free, boolean doubtOpen, String deviceId) {
        this.subjectName = subjectName;
        this.imageUrl = imageUrl;
        this.subjectId = subjectId;
        this.classId = classId;
        this.orderKey = orderKey;
        this.type = type;
        this.purchased = purchased;
        this.active = active;
        this.free = free;
        this.doubtOpen = doubtOpen;
        this.deviceId = deviceId;
    }

    // Read by the section-based purchase screens: the subject's price and market price as text,
    // its expiry, and the instructor's and member's shares.
    private String price;
    /**
     * Prices are text, so any arithmetic needs parsing first. A value such as "499" must be
     * converted, and an empty or non-numeric string fails at that step, not here.
     */
    private String mrp;
    private String expireDate;
    /**
     * Boxed percentages that may be null; unboxing a null to double throws NullPointerException.
     */
    private Double instructorPercent;
    private Double memberPercent;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public Double getInstructorPercent() {
        return instructorPercent;
    }

    public Double getMemberPercent() {
        return memberPercent;
    }
}
