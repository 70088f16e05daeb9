// Stand-in for the Firebase Realtime Database (a server): thrown for a bad path or a value that
// cannot be written or read onto a class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
