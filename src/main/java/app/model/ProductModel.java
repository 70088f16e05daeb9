/*
 * Holds one product entry as a serializable, mutable bean: a type string, an ordering key and an
 * image URL.
 */
package app.model;

import java.io.Serializable;

public final class ProductModel implements Serializable {

    private String productType;
    private String orderKey;
    private String imageUrl;

    public ProductModel() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getProductType() {
        return productType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * All three values are stored unchecked. Any of them may be null, and productType is a free
     * string rather than a fixed set of values.
     */
    public ProductModel(String productType, String orderKey, String imageUrl) {
        this.productType = productType;
        this.orderKey = orderKey;
        this.imageUrl = imageUrl;
    }
}
