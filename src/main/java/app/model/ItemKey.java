/*
 * Pairs a uid with an ordering key as two mutable strings. Both start null with the empty
 * constructor and are set by the setters or by the two-argument constructor.
 */
package app.model;

public final class ItemKey {
    private String uid, orderKey;

    public ItemKey () { }

    public String getOrderKey() {
        return orderKey;
    }

    public String getUid() {
        return uid;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ItemKey (String uid, String orderKey) {
        this.uid = uid;
        this.orderKey = orderKey;
    }
}
