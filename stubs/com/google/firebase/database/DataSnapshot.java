// Stand-in for the Firebase Realtime Database (a server): an unchangeable copy of the data at a
// location or query of the in-memory tree, read onto the app's classes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), DatabaseTree.at(node, path));
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return ClassMapper.plain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.deserialize(ClassMapper.plain(node), valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** The children in the order of the query (or of their keys). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }
}
