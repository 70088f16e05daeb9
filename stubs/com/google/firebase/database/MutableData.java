// Stand-in for the Firebase Realtime Database (a server): the data a transaction reads and changes
// before the in-memory tree takes it.
package com.google.firebase.database;

public class MutableData {

    Object node;

    MutableData(Object node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.deserialize(ClassMapper.plain(node), valueType);
    }

    public void setValue(Object value) {
        node = ClassMapper.serialize(value, System.currentTimeMillis());
    }
}
