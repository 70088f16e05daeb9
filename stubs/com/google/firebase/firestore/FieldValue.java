// Stand-in for Cloud Firestore's field transforms: increment adds to the stored number (a missing
// or non-numeric field counts as 0).
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    public static FieldValue increment(double l) {
        return new Increment(l);
    }

    static Object apply(Object value, Object current) {
        if (!(value instanceof Increment)) {
            return value;
        }
        Number by = ((Increment) value).by;
        Number base = current instanceof Number ? (Number) current : 0L;
        if (by instanceof Long && !(base instanceof Double || base instanceof Float)) {
            return base.longValue() + by.longValue();
        }
        return base.doubleValue() + by.doubleValue();
    }

    private static final class Increment extends FieldValue {
        final Number by;

        Increment(Number by) {
            this.by = by;
        }
    }
}
