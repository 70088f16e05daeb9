package cache;

/**
 * A bounded cache map (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class BoundedMap {
    public BoundedMap(int capacity, float loadFactor, boolean accessOrder) {
    }
}
