/*
 * Serializable holder for one home tile: three String fields, each null until its setter runs,
 * with no checks.
 */
package app.model;

import java.io.Serializable;

/**
 * A tile of Data/TestsAndMaterials/Home: its image and the screen its click opens.
 */
public final class TestHomeModel implements Serializable {

    private String imageUrl;
    /**
     * clickEvent is free text. Nothing here limits it to known values, so the code acting on it
     * must handle unknown or null values.
     */
    private String clickEvent;
    private String orderKey;

    public TestHomeModel() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
