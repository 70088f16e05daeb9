// Stand-in for the Firebase Realtime Database (a server): a location in the in-memory tree, where
// the app reads, writes, pushes and runs transactions.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    DatabaseReference(String path) {
        super(path);
    }

    /** Checks a path as the real client does: '.info' may only begin a path from the root. */
    static String checked(String pathString, boolean fromRoot) {
        String rest = fromRoot ? pathString.replaceFirst("^/*\\.info(?=/|$)", "") : pathString;
        if (rest.matches("(?s).*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + pathString
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
        return pathString;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(DatabaseTree.join(path, checked(pathString, path.isEmpty())));
    }

    /** A new child with a unique key: 8 characters of the time in ms, 12 random ones (counted up within one ms). */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (lastRandom) {
            // This stub uses the device clock; Firebase uses its estimate of the server's time
            // (the device time plus the server's offset), so keys pushed from different devices
            // sort by real time.
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
                if (i >= 0) lastRandom[i]++;
            } else {
                lastPushTime = now;
                for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            }
            for (int i = 7; i >= 0; i--, now >>>= 6) key[i] = PUSH_CHARS.charAt((int) (now & 63));
            for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap("", value));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return write(update);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        DatabaseTree.get().transaction(this, handler);
    }

    private Task<Void> write(Map<String, ?> values) {
        long now = System.currentTimeMillis();
        Map<String, Object> tree = new HashMap<>();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            tree.put(checked(e.getKey(), false), ClassMapper.serialize(e.getValue(), now));
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        DatabaseTree.get().write(path, tree, done);
        return done.getTask();
    }
}
