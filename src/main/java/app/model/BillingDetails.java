/*
 * A flat bean for one billing record. Each address and purchase field is kept as text, and the
 * time is a boxed Long. It has a public no-argument constructor with getter/setter pairs, so a
 * mapper can fill it field by field, and Serializable lets it be passed between screens.
 */
package app.model;

import java.io.Serializable;

/**
 * The billing record of a purchase (Billing/.../AfterPayment): who paid, the address, what was
 * bought for what price (text), and when.
 */
public final class BillingDetails implements Serializable {

    private String name;
    /**
     * Text keeps a leading "+" or zero that a number would drop.
     */
    private String phone;
    private String email;
    private String institute;
    private String area;
    private String postOffice;
    /**
     * Text, so a code such as "012345" keeps its leading zero.
     */
    private String pinCode;
    private String district;
    private String state;
    private String subjectName;
    private String sectionName;
    /**
     * Price is text; any arithmetic or comparison needs parsing first.
     */
    private String price;
    /**
     * Boxed Long, so a record without a time leaves it null. Unboxing that into a long throws
     * NullPointerException.
     */
    private Long time;

    /**
     * The no-argument constructor lets the object be built empty and then filled through the
     * setters.
     */
    public BillingDetails() {
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getInstitute() {
        return institute;
    }

    public String getArea() {
        return area;
    }

    public String getPostOffice() {
        return postOffice;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getPrice() {
        return price;
    }

    /**
     * May return null, as noted on the field.
     */
    public Long getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPostOffice(String postOffice) {
        this.postOffice = postOffice;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
