package sorting;

import java.util.Comparator;

import app.model.TopicModel;

/**
 * Orders the topics of a chapter by their orderKey (kind 9: PDF materials, kind 10: subject home).
 */
public final class ItemComparator implements Comparator<TopicModel> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(TopicModel a, TopicModel b) {
        return a.getOrderKey().compareTo(b.getOrderKey());
    }
}
