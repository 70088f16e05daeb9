/*
 * Holds one course plan as a mutable record of seventeen fields: identifiers, names and
 * description, five Integer values, an image link with its size, two colour codes, and class and
 * medium labels. Values come in either one at a time through the setters after the empty
 * constructor, or all at once through the full constructor, and the getters return them unchanged.
 * No method checks, converts or relates any field, so every rule about what a value may hold lies
 * with the code that fills it. It implements Serializable, and every field is a String or Integer,
 * so the whole object can pass through Java serialization.
 */
package app.model;

import java.io.Serializable;

public final class CoursePlan implements Serializable {
    private String name;
    private String description;
    private String planId;
    /**
     * plan is an Integer while planId is a String; both are stored separately and nothing keeps
     * them in step.
     */
    private Integer plan;
    private String orderKey;
    /**
     * price and mrp are boxed, so each reads as null until set; no code here compares them or
     * requires one to be at most the other.
     */
    private Integer price;
    private Integer mrp;
    private String classId;
    /**
     * subjectIds and subjectNames are each a single String, not a list; any splitting into
     * separate subjects is left to the caller, and nothing checks that the two hold matching
     * counts.
     */
    private String subjectIds;
    private String subjectNames;
    private String imageUrl;
    /**
     * Height and width are boxed, so a caller must handle null before doing arithmetic with them,
     * for example before dividing width by height for an aspect ratio.
     */
    private Integer imageHeight;
    private Integer imageWidth;
    private String btnBackColorCode;
    private String backColorCode;
    private String className;
    private String medium;

    /**
     * Leaves every field null, so an object made here has no values until the setters run.
     */
    public CoursePlan() {
    }

    //getters


    public String getBackColorCode() {
        return backColorCode;
    }

    public String getBtnBackColorCode() {
        return btnBackColorCode;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getDescription() {
        return description;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }


    public String getMedium() {
        return medium;
    }

    public Integer getMrp() {
        return mrp;
    }

    public String getName() {
        return name;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Integer getPlan() {
        return plan;
    }

    public String getPlanId() {
        return planId;
    }

    public Integer getPrice() {
        return price;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    //setters

    public void setBackColorCode(String backColorCode) {
        this.backColorCode = backColorCode;
    }

    public void setBtnBackColorCode(String btnBackColorCode) {
        this.btnBackColorCode = btnBackColorCode;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPlan(Integer plan) {
        this.plan = plan;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    /**
     * Takes the seventeen values in field order and stores each one as given, with no null check,
     * so passing null for any argument leaves that field null just as the empty constructor does.
     */
    public CoursePlan(String name, String description, String planId, Integer plan, String orderKey, Integer price, Integer mrp, String classId, String subjectIds, String subjectNames, String imageUrl, Integer imageHeight, Integer imageWidth, String btnBackColorCode, String backColorCode, String className, String medium) {
        this.name = name;
        this.description = description;
        this.planId = planId;
        this.plan = plan;
        this.orderKey = orderKey;
        this.price = price;
        this.mrp = mrp;
        this.classId = classId;
        this.subjectIds = subjectIds;
        this.subjectNames = subjectNames;
        this.imageUrl = imageUrl;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.btnBackColorCode = btnBackColorCode;
        this.backColorCode = backColorCode;
        this.className = className;
        this.medium = medium;
    }
}
