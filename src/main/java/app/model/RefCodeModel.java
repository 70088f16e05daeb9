package app.model;

import java.io.Serializable;

/**
 * RefCode/Others/RefCodeInfo: what one referral coin is worth and the largest share of a subject's
 * or a section's price the coins may take off (a fraction, e.g. 0.2).
 */
public final class RefCodeModel implements Serializable {

    private Double refCodeValue;
    private Double subjectMaxDiscount;
    private Double sectionMaxDiscount;

    public RefCodeModel() {
    }

    public Double getRefCodeValue() {
        return refCodeValue;
    }

    public Double getSubjectMaxDiscount() {
        return subjectMaxDiscount;
    }

    public Double getSectionMaxDiscount() {
        return sectionMaxDiscount;
    }

    public void setRefCodeValue(Double refCodeValue) {
        this.refCodeValue = refCodeValue;
    }

    public void setSubjectMaxDiscount(Double subjectMaxDiscount) {
        this.subjectMaxDiscount = subjectMaxDiscount;
    }

    public void setSectionMaxDiscount(Double sectionMaxDiscount) {
        this.sectionMaxDiscount = sectionMaxDiscount;
    }
}
