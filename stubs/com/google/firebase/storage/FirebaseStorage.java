// Stand-in for Firebase Storage: files under a local folder, named by the system property
// brateria.storage (default: java.io.tmpdir/brateria-storage); download URLs are file: URIs.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("brateria.storage",
                    new File(System.getProperty("java.io.tmpdir"), "brateria-storage").getPath())));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
