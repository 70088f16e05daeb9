/*
 * Holds one payment order as a mutable record of fourteen fields: buyer name and phone, two
 * Integer amounts, plan and class details, a payment type, several ids, an auth string, an order
 * key and a time value. Objects are filled either through the setters after the empty constructor
 * or at once by the full constructor, and the getters hand back each value unchanged. No method
 * validates or derives any field. As Serializable with only String, Integer and Long fields, the
 * whole order can pass through Java serialization.
 */
package app.model;

import java.io.Serializable;

public final class PaymentOrder implements Serializable {
    private String name;
    private String phone;
    /**
     * netPrice and mrp are stored independently; nothing computes one from the other or checks
     * which is larger.
     */
    private Integer netPrice;
    private Integer mrp;
    private Integer plan;
    private String className;
    private String planName;
    private String paymentType;
    private String uid;
    private String classId;
    /**
     * id, uid, classId and orderKey are separate Strings; this class neither generates nor checks
     * any of them.
     */
    private String id;
    private String auth;
    private String orderKey;
    /**
     * time is a boxed Long with no unit fixed here; it is null until set.
     */
    private Long time;

    public PaymentOrder() {
    }

    //getters

    public String getAuth() {
        return auth;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public Integer getMrp() {
        return mrp;
    }

    public String getName() {
        return name;
    }

    public Integer getNetPrice() {
        return netPrice;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getPlan() {
        return plan;
    }

    public String getPlanName() {
        return planName;
    }

    public Long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    //setters

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMrp(Integer mrp) {
        this.mrp = mrp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetPrice(Integer netPrice) {
        this.netPrice = netPrice;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlan(Integer plan) {
        this.plan = plan;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the fourteen arguments in field order as given, so any null argument leaves that
     * field null.
     */
    public PaymentOrder(String name, String phone, Integer netPrice, Integer mrp, Integer plan, String className, String planName, String paymentType, String uid, String classId, String id, String auth, String orderKey, Long time) {
        this.name = name;
        this.phone = phone;
        this.netPrice = netPrice;
        this.mrp = mrp;
        this.plan = plan;
        this.className = className;
        this.planName = planName;
        this.paymentType = paymentType;
        this.uid = uid;
        this.classId = classId;
        this.id = id;
        this.auth = auth;
        this.orderKey = orderKey;
        this.time = time;
    }
}
