/*
 * Serializable holder for one instructor: four String fields with plain getters and setters and no
 * checks, each null until it is set.
 */
package app.model;

import java.io.Serializable;

/**
 * An instructor of Others/AboutInstructors/Short (key, name, photo); travels as the
 * "teacherModel" extra.
 */
public final class TeacherModel implements Serializable {

    private String key;
    private String name;
    /**
     * profileImageUrl may stay null, so code that loads the photo has to handle a missing URL.
     */
    private String profileImageUrl;
    /**
     * orderKey is text, so ordering by it compares characters.
     */
    private String orderKey;

    public TeacherModel() {
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
