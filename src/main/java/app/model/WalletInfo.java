/*
 * Holds wallet details: a code, an Integer balance, a user id and a device id, set and read as
 * given. The class is not Serializable.
 */
package app.model;

public final class WalletInfo {
    private String code;
    /**
     * balance is a boxed Integer stored as given; no method adds to it or checks it, so null or a
     * negative value is accepted unchanged.
     */
    private Integer balance;
    private String uid;
    private String deviceId;

    public WalletInfo() {
    }

    //getters

    public Integer getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUid() {
        return uid;
    }

    //setters

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public WalletInfo(String code, Integer balance, String uid, String deviceId) {
        this.code = code;
        this.balance = balance;
        this.uid = uid;
        this.deviceId = deviceId;
    }
}
