// Stand-in for a Cloud Firestore document in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * A dotted field name is stored here as one literal key, whereas real Firestore reads it as a
     * path into nested maps.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        synchronized (firestore.documents) {
            Map<String, Object> fields = firestore.documents.get(path);
            if (fields == null) {
                return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
            }
            fields.put(field, FieldValue.apply(value, fields.get(field)));
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
                String name = (String) moreFieldsAndValues[i];
                fields.put(name, FieldValue.apply(moreFieldsAndValues[i + 1], fields.get(name)));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data) {
        synchronized (firestore.documents) {
            Map<String, Object> fields = new HashMap<>();
            // Only a Map is accepted here; real Firestore also takes a custom object.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                fields.put((String) entry.getKey(), FieldValue.apply(entry.getValue(), null));
            }
            firestore.documents.put(path, fields);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore.documents) {
            Map<String, Object> fields = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(fields == null ? null : new HashMap<>(fields)));
        }
    }
}
