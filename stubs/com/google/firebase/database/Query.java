// Stand-in for the Firebase Realtime Database (a server): a query on the in-memory tree, ordering
// and filtering the children of its path as the real database's indexes do.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    static final Comparator<String> KEY_ORDER = Query::compareKeys;
    private static final String MIN = new String("[MIN]"), MAX = new String("[MAX]");
    private static final int BY_PRIORITY = 0, BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    final String path;
    private int orderBy = BY_PRIORITY;
    private String orderPath;
    private Object startValue, endValue;
    private String startKey, endKey;
    private boolean hasStart, hasEnd, startOpen;
    private int limit;
    private boolean fromLast;

    Query(String path) {
        this.path = path;
    }

    private Query(Query from) {
        this(from.path);
        orderBy = from.orderBy;
        orderPath = from.orderPath;
        startValue = from.startValue;
        endValue = from.endValue;
        startKey = from.startKey;
        endKey = from.endKey;
        hasStart = from.hasStart;
        hasEnd = from.hasEnd;
        startOpen = from.startOpen;
        limit = from.limit;
        fromLast = from.fromLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseTree.get().listen(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        DatabaseTree.get().listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DatabaseTree.get().once(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        DatabaseTree.get().unlisten(this, listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        DatabaseTree.get().unlisten(this, listener, true);
    }

    public Query orderByChild(String path) {
        return ordered(BY_CHILD, path);
    }

    public Query orderByKey() {
        return ordered(BY_KEY, null);
    }

    public Query startAt(String value) {
        return start(value, MIN, false);
    }

    public Query startAt(double value) {
        return start(value, MIN, false);
    }

    public Query startAfter(String value) {
        return start(value, MAX, true);
    }

    public Query equalTo(String value) {
        return start(value, MIN, false).end(value, MAX);
    }

    public Query equalTo(double value) {
        return start(value, MIN, false).end(value, MAX);
    }

    public Query endBefore(String value) {
        return end(value, MIN);
    }

    public Query limitToFirst(int limit) {
        return limited(limit, false);
    }

    public Query limitToLast(int limit) {
        return limited(limit, true);
    }

    /**
     * There is no check that only one orderBy is used. The real Query throws "You can't combine
     * multiple orderBy calls!"; here the later call replaces the earlier one.
     */
    private Query ordered(int by, String childPath) {
        Query q = new Query(this);
        q.orderBy = by;
        q.orderPath = childPath;
        return q;
    }

    /**
     * A second startAt, startAfter or equalTo silently replaces the earlier start here. The real
     * Query throws when a start is already set.
     */
    private Query start(Object value, String key, boolean open) {
        Query q = new Query(this);
        q.hasStart = true;
        q.startValue = value;
        q.startKey = key;
        q.startOpen = open;
        return q;
    }

    private Query end(Object value, String key) {
        Query q = new Query(this);
        q.hasEnd = true;
        q.endValue = value;
        q.endKey = key;
        return q;
    }

    /**
     * A second limit replaces the first here, whereas the real Query throws when a limit is
     * already set.
     */
    private Query limited(int limit, boolean fromLast) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        Query q = new Query(this);
        q.limit = limit;
        q.fromLast = fromLast;
        return q;
    }

    boolean isPlain() {
        return orderBy == BY_PRIORITY && !hasStart && !hasEnd && limit == 0;
    }

    boolean sortsByValue() {
        return orderBy == BY_VALUE || orderBy == BY_CHILD;
    }

    /** What this query sorts a child by (the app writes no priorities, so they are all null). */
    Object indexValue(Object node) {
        return orderBy == BY_VALUE ? node : orderBy == BY_CHILD ? DatabaseTree.at(node, orderPath) : null;
    }

    /** The children of node that this query keeps, in its order. */
    Map<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                int fromStart = hasStart ? compareTo(e, startValue, startKey) : 1;
                int fromEnd = hasEnd ? compareTo(e, endValue, endKey) : -1;
                if ((startOpen ? fromStart > 0 : fromStart >= 0) && fromEnd <= 0) kept.add(e);
            }
        }
        kept.sort((a, b) -> orderBy == BY_KEY ? compareKeys(a.getKey(), b.getKey())
                : compareTo(a, indexValue(b.getValue()), b.getKey()));
        if (limit > 0 && kept.size() > limit) {
            kept = fromLast ? kept.subList(kept.size() - limit, kept.size()) : kept.subList(0, limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out;
    }

    /** Compares a child with a position (index value, then key; MIN and MAX stand before and after every key). */
    private int compareTo(Map.Entry<String, Object> child, Object value, String key) {
        // With orderByKey the bound is cast to String, so startAt(double) or equalTo(double) fails
        // here with a ClassCastException only once children are filtered. The real Query rejects
        // non-string bounds with orderByKey when the query is built.
        if (orderBy == BY_KEY) return compareKeys(child.getKey(), (String) value);
        int c = compareValues(indexValue(child.getValue()), value);
        if (c != 0) return c;
        return key == MIN ? 1 : key == MAX ? -1 : compareKeys(child.getKey(), key);
    }

    /** Firebase's order of values: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? ((Boolean) v ? 2 : 1) : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    /** Firebase's order of keys: 32-bit integer keys first, by value; then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) {
            int c = Integer.compare(x, y);
            return c != 0 ? c : Integer.compare(a.length(), b.length());
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    }

    static Integer intKey(String key) {
        if (!key.matches("-?\\d{1,10}")) return null;
        long v = Long.parseLong(key);
        return v == (int) v ? (int) v : null;
    }
}
