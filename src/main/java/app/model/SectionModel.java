/*
 * Serializable holder for one section: seven String fields with plain getters and setters and no
 * checks or conversions.
 */
package app.model;

import java.io.Serializable;

/**
 * A section of a subject (the older, section-priced courses): its name and ids, with price
 * and mrp as text. Travels as the "sectionModel" extra.
 */
public final class SectionModel implements Serializable {

    /**
     * sectionId, classId and subjectId are independent fields. Nothing checks that they are set or
     * that they agree with each other.
     */
    private String sectionId;
    private String sectionName;
    private String classId;
    private String subjectId;
    /**
     * Price and mrp are Strings, so any sum or comparison must parse them first. A null or
     * non-numeric value makes Double.parseDouble or Integer.parseInt throw.
     */
    private String price;
    private String mrp;
    private String orderKey;

    /**
     * Leaves every field null until the setters run.
     */
    public SectionModel() {
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getClassId() {
        return classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
