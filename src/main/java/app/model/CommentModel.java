/*
 * Represents one posted comment: author name, text, the author's uid, an ordering key, a
 * timestamp, and flags for admin authorship and pinning. Unlike several of its neighbours it does
 * not implement Serializable.
 */
package app.model;

public final class CommentModel {

    private String name;
    private String comment;
    private String uid;
    private String orderKey;
    private Long time;
    /**
     * Primitive flags default to false, so a comment built with the empty constructor counts as
     * neither admin nor pinned until the setters are called.
     */
    private boolean admin;
    private boolean pinned;

    public CommentModel() {
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public Long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The two trailing booleans are positional: passing (..., true, false) sets admin and leaves
     * pinned false.
     */
    public CommentModel(String name, String comment, String uid, String orderKey, Long time, boolean admin, boolean pinned) {
        this.name = name;
        this.comment = comment;
        this.uid = uid;
        this.orderKey = orderKey;
        this.time = time;
        this.admin = admin;
        this.pinned = pinned;
    }
}
