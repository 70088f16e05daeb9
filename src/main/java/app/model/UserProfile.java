/*
 * Stores one user's profile: display name and a separate lowercase copy, profile image URL,
 * district and state, device id, phone, email, uid, an ordering key and a timestamp. It is a
 * mutable bean filled either by setters or by the eleven-argument constructor. It does not
 * implement Serializable.
 */
package app.model;

public final class UserProfile {

    private String name;
    private String profileImageUrl;
    private String district;
    private String state;
    private String deviceId;
    private String phone;
    private String email;
    /**
     * Not derived from name: setName leaves this field untouched. After setName("ABC"), a caller
     * must also call setNameLowercase("abc"), or the two drift apart.
     */
    private String nameLowercase;
    private String uid;
    private String orderKey;
    /**
     * Boxed and may be null; unboxing a null value throws NullPointerException.
     */
    private Long time;

    public UserProfile() {
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getNameLowercase() {
        return nameLowercase;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getState() {
        return state;
    }

    public Long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLowercase(String nameLowercase) {
        this.nameLowercase = nameLowercase;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Takes nameLowercase as its own argument rather than computing it from name, and accepts any
     * pair. Passing ("ABC", ..., "xyz", ...) stores both exactly as given.
     */
    public UserProfile(String name, String profileImageUrl, String district, String state, String deviceId, String phone, String email, String nameLowercase, String uid, String orderKey, Long time) {
        this.name = name;
        this.profileImageUrl = profileImageUrl;
        this.district = district;
        this.state = state;
        this.deviceId = deviceId;
        this.phone = phone;
        this.email = email;
        this.nameLowercase = nameLowercase;
        this.uid = uid;
        this.orderKey = orderKey;
        this.time = time;
    }
}
