/*
 * Serializable holder for one rank-list row: ten nullable fields, each read and written only
 * through its own getter and setter, with no checks, defaults or derived values. No setter looks
 * at type, so the code that builds a row decides which fields are filled.
 */
package app.model;

import java.io.Serializable;

/**
 * One row of a live test's rank list: a student's marks and rank, or a pdf, image or text
 * row; type is set while listing ("top", "header", "rank_holders", "pdf", "image", "text").
 */
public final class RankHolderItem implements Serializable {

    private String uid;
    /**
     * A boxed Integer rather than an int, so it stays null until setMarks is called. Unboxing that
     * null into an int throws NullPointerException.
     */
    private Integer marks;
    /**
     * Rank is held as text, so sorting rows by it compares characters and puts "10" before "2".
     */
    private String rank;
    private String type;
    private String text;
    private String docName;
    private String docUrl;
    private String imageUrl;
    /**
     * Height and width are boxed as well and start null. Nothing here checks that they are
     * positive or that both are set.
     */
    private Integer imageHeight;
    private Integer imageWidth;

    public RankHolderItem() {
    }

    public String getUid() {
        return uid;
    }

    public Integer getMarks() {
        return marks;
    }

    public String getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }
}
