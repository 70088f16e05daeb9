// Stand-in for the Firebase Realtime Database (a server): the entry point. Its data is an
// in-memory tree loaded at the first getInstance() from the JSON file that the system property
// brateria.database names (not set: an empty tree).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        DatabaseTree.get();
        return instance;
    }

    /** Stand-in only: drops the tree and its listeners; the next use loads the file that brateria.database names again. */
    public static void reset() {
        DatabaseTree.reset();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseTree.join("", DatabaseReference.checked(path, true)));
    }
}
