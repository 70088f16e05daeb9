package app.model;

import java.io.Serializable;

/**
 * The account registered on a device (who holds this phone for the free courses): its email
 * or verified phone.
 */
public final class UserModel implements Serializable {

    private String uid;
    private String email;
    private String verifiedPhone;

    public UserModel() {
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getVerifiedPhone() {
        return verifiedPhone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifiedPhone(String verifiedPhone) {
        this.verifiedPhone = verifiedPhone;
    }
}
