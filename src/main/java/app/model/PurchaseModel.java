/*
 * Flat record of one purchase. Ids and display names of the class, subject and section are stored
 * side by side with the price, MRP, payment type, member fields, order key and two timestamps.
 * Every field can be null until its setter runs, and the public no-argument constructor lets a
 * mapper build it empty first.
 */
package app.model;

import java.io.Serializable;

/**
 * One purchase of a subject or a section (the older, billing-based courses), as the purchase
 * list shows it and the invoice prints it; travels as the "purchaseModel" extra. Prices are text.
 */
public final class PurchaseModel implements Serializable {

    private String purchaseId;
    private String uid;
    private String classId;
    private String className;
    private String subjectId;
    private String subjectName;
    /**
     * Section id and name are separate fields from the subject's and are filled independently.
     */
    private String sectionId;
    private String sectionName;
    /**
     * Price and mrp are text, so a discount or total needs both parsed first. Example: "499" and
     * "999" compare by characters, not value, unless parsed.
     */
    private String price;
    private String mrp;
    private String paymentType;
    private String memberId;
    private String memberUid;
    /**
     * Held as text, so any comparison of it is by characters: "10" comes before "9".
     */
    private String orderKey;
    /**
     * Both timestamps are boxed Longs and stay null when absent; unboxing a null throws
     * NullPointerException.
     */
    private Long time;
    private Long expireDate;

    /**
     * The empty constructor is the entry point for field-by-field filling.
     */
    public PurchaseModel() {
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getUid() {
        return uid;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getTime() {
        return time;
    }

    /**
     * May return null, as noted on the field.
     */
    public Long getExpireDate() {
        return expireDate;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }
}
