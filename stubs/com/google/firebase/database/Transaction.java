// Stand-in for the Firebase Realtime Database (a server): a transaction's handler and result, run
// by the in-memory tree.
package com.google.firebase.database;

public class Transaction {

    static final Object ABORTED = new Object();

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final Object node;

        private Result(Object node) {
            this.node = node;
        }
    }

    public static Result abort() {
        return new Result(ABORTED);
    }

    public static Result success(MutableData resultData) {
        return new Result(resultData.node);
    }
}
