/*
 * Holds one topic under a chapter: name, id, image URL, ordering key and a type string. It is
 * serializable, which lets a ChapterModel holding a list of these be serialized as well.
 */
package app.model;

import java.io.Serializable;

public final class TopicModel implements Serializable {

    private String topicName;
    private String topicId;
    private String imageUrl;
    private String orderKey;
    /**
     * A free string with no fixed set of values in this class.
     */
    private String type;

    public TopicModel() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getType() {
        return type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Arguments follow field order; topicId comes second, after topicName.
     */
    public TopicModel(String topicName, String topicId, String imageUrl, String orderKey, String type) {
        this.topicName = topicName;
        this.topicId = topicId;
        this.imageUrl = imageUrl;
        this.orderKey = orderKey;
        this.type = type;
    }
}
