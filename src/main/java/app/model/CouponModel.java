package app.model;

/**
 * Describes one discount coupon: its code, an optional single user it is bound to, class, subject
 * and plan scopes held as plain strings, the creator's uid and device, an expiry, a discount
 * amount and type, an ordering key and a creation time. Two sets of discount fields live side by
 * side. discountValue and discountType come in through the constructor and setters, while
 * discount, appliedTo and userSpecific have getters only. The class checks none of these values
 * against each other.
 */
public final class CouponModel {

    private String coupon;
    private String specificUid;
    /**
     * Kept as raw strings; this class never splits or parses them.
     */
    private String classIds;
    private String subjectIds;
    private String plans;
    private String creatorDeviceId;
    private String creatorUid;
    /**
     * Boxed, so a coupon may carry no expiry; comparing it with a long unboxes it and throws
     * NullPointerException when it is null.
     */
    private Long expireTime;
    /**
     * Primitive, so an unset value reads as 0.0 rather than null; how it combines with
     * discountType is left to the code that reads it.
     */
    private double discountValue;
    private String discountType;
    private String orderKey;
    private Long time;

    public CouponModel() {
    }

    public String getClassIds() {
        return classIds;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCreatorDeviceId() {
        return creatorDeviceId;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public String getDiscountType() {
        return discountType;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getPlans() {
        return plans;
    }

    public String getSpecificUid() {
        return specificUid;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public Long getTime() {
        return time;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCreatorDeviceId(String creatorDeviceId) {
        this.creatorDeviceId = creatorDeviceId;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public void setSpecificUid(String specificUid) {
        this.specificUid = specificUid;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Takes all twelve original values in declaration order. The three getter-only fields are not
     * among them and stay at 0.0, null and false.
     */
    public CouponModel(String coupon, String specificUid, String classIds, String subjectIds, String plans, String creatorDeviceId, String creatorUid, Long expireTime, double discountValue, String discountType, String orderKey, Long time) {
        this.coupon = coupon;
        this.specificUid = specificUid;
        this.classIds = classIds;
        this.subjectIds = subjectIds;
        this.plans = plans;
        this.creatorDeviceId = creatorDeviceId;
        this.creatorUid = creatorUid;
        this.expireTime = expireTime;
        this.discountValue = discountValue;
        this.discountType = discountType;
        this.orderKey = orderKey;
        this.time = time;
    }

    // Read by the section-based purchase screens: the discount as a fraction of the price, what it
    // applies to ("subject", "section" or "all") and whether only specificUid may use it.
    private double discount;
    private String appliedTo;
    private boolean userSpecific;

    public double getDiscount() {
        return discount;
    }

    public String getAppliedTo() {
        return appliedTo;
    }

    public boolean isUserSpecific() {
        return userSpecific;
    }
}
