// Stand-in for the Firebase Realtime Database (a server): the one in-memory JSON tree of this
// process, loaded at first use from the JSON file that the system property brateria.database
// names (none set: an empty tree); it keeps the listeners and posts their events to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class DatabaseTree {

    static final String FILE_PROPERTY = "brateria.database";
    /**
     * The .info branch here holds only connected, fixed at true. The real client reports its
     * actual connection state there and keeps other .info children, such as serverTimeOffset.
     */
    private static final Object INFO = ClassMapper.serialize(Map.of("connected", true), 0);
    private static DatabaseTree current;

    /** Maps (TreeMaps in key order, never changed once made), Longs, Doubles, Strings, Booleans; null: nothing. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final Object listener;
        final boolean child;
        Object view;
        boolean active = true;

        Registration(Query query, Object listener, boolean child) {
            this.query = query;
            this.listener = listener;
            this.child = child;
        }
    }

    static synchronized DatabaseTree get() {
        if (current == null) {
            current = new DatabaseTree();
            current.root = load(System.getProperty(FILE_PROPERTY));
        }
        return current;
    }

    static synchronized void reset() {
        if (current != null) {
            for (Registration r : current.registrations) r.active = false;
        }
        current = null;
    }

    /**
     * There is no server, so the starting data come only from this file. An unreadable file throws
     * a DatabaseException at the first DatabaseTree.get().
     */
    private static Object load(String file) {
        if (file == null) return null;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object json = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(in, Object.class);
            return ClassMapper.serialize(json, System.currentTimeMillis());
        } catch (IOException e) {
            throw new DatabaseException("Cannot read the database file " + file, e);
        }
    }

    // Paths are "a/b/c", the root "".
    static String join(String path, String child) {
        String p = (path + "/" + child).replaceAll("/+", "/");
        return p.replaceAll("^/|/$", "");
    }

    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path; the maps on the way are new, the rest is shared. */
    static Object with(Object node, String path, Object value) {
        if (path.isEmpty()) return value;
        int slash = path.indexOf('/');
        String key = slash < 0 ? path : path.substring(0, slash);
        TreeMap<String, Object> map = new TreeMap<>(Query.KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, ?>) node);
        Object child = with(map.get(key), slash < 0 ? "" : path.substring(slash + 1), value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    synchronized Object read(String path) {
        return path.equals(".info") || path.startsWith(".info/") ? at(INFO, path.substring(5)) : at(root, path);
    }

    /** Writes each value (already in tree form) at path/key, then tells the listeners and completes done. */
    synchronized void write(String path, Map<String, Object> values, TaskCompletionSource<Void> done) {
        if (path.equals(".info") || path.startsWith(".info/")) throw new DatabaseException("Invalid write location: /" + path);
        for (Map.Entry<String, Object> e : values.entrySet()) root = with(root, join(path, e.getKey()), e.getValue());
        for (Registration r : registrations) {
            Object before = r.view;
            r.view = view(r.query);
            if (Objects.equals(before, r.view)) continue;
            if (r.child) childEvents(r, before, r.view);
            else valueEvent(r, r.view);
        }
        // The write is complete here as soon as the local tree holds it. The real client completes
        // it only after the server acknowledges the write, and that can fail.
        if (done != null) post(null, () -> done.setResult(null));
    }

    /** What a query sees: the node itself, or its children that the query keeps, in its order. */
    private Object view(Query q) {
        Object node = read(q.path);
        if (q.isPlain()) return node;
        Map<String, Object> kept = q.children(node);
        return kept.isEmpty() ? null : kept;
    }

    synchronized void listen(Query q, Object listener, boolean child) {
        Registration r = new Registration(q, listener, child);
        r.view = view(q);
        registrations.add(r);
        if (child) childEvents(r, null, r.view);
        else valueEvent(r, r.view);
    }

    synchronized void once(Query q, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(q.getRef(), view(q));
        post(null, () -> listener.onDataChange(snapshot));
    }

    synchronized void unlisten(Query q, Object listener, boolean child) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.child == child && r.query.path.equals(q.path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    /**
     * The handler's doTransaction runs exactly once here, on the main looper, against the local
     * tree. The real client may call doTransaction several times and retry as the server's data
     * change before onComplete is called.
     */
    void transaction(DatabaseReference ref, Transaction.Handler handler) {
        post(null, () -> {
            MutableData data = new MutableData(read(ref.path));
            Transaction.Result result;
            DatabaseError error = null;
            try {
                result = handler.doTransaction(data);
                if (result == null) throw new NullPointerException("Transaction returned null as result");
            } catch (Throwable t) {
                error = DatabaseError.fromException(t);
                result = Transaction.abort();
            }
            if (result.node != Transaction.ABORTED) write(ref.path, Collections.singletonMap("", result.node), null);
            DatabaseError failure = error;
            boolean committed = result.node != Transaction.ABORTED;
            DataSnapshot snapshot = new DataSnapshot(ref, read(ref.path));
            post(null, () -> handler.onComplete(failure, committed, snapshot));
        });
    }

    private void valueEvent(Registration r, Object view) {
        DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), view);
        post(r, () -> ((ValueEventListener) r.listener).onDataChange(snapshot));
    }

    /** Child events in the real order: removed, added, moved, changed; each with its previous sibling's key. */
    private void childEvents(Registration r, Object before, Object after) {
        Map<String, Object> old = before instanceof Map ? (Map<String, Object>) before : Collections.emptyMap();
        Map<String, Object> now = after instanceof Map ? (Map<String, Object>) after : Collections.emptyMap();
        ChildEventListener listener = (ChildEventListener) r.listener;
        DatabaseReference ref = r.query.getRef();
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                post(r, () -> listener.onChildRemoved(s));
            }
        }
        List<Runnable> moved = new ArrayList<>(), changed = new ArrayList<>();
        String previous = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue());
            String prev = previous;
            Object was = old.get(e.getKey());
            if (was == null) {
                post(r, () -> listener.onChildAdded(s, prev));
            } else if (!was.equals(e.getValue())) {
                if (r.query.sortsByValue() && Query.compareValues(r.query.indexValue(was), r.query.indexValue(e.getValue())) != 0) {
                    moved.add(() -> listener.onChildMoved(s, prev));
                }
                changed.add(() -> listener.onChildChanged(s, prev));
            }
            previous = e.getKey();
        }
        for (Runnable task : moved) post(r, task);
        for (Runnable task : changed) post(r, task);
    }

    private static void post(Registration r, Runnable task) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r == null || r.active) task.run();
        });
    }
}
