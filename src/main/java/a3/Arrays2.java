package a3;

import java.util.ArrayList;

/**
 * The sorted-array search helpers (a library role of app.adapter.PayloadHolder kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Arrays2 {
    public static int level;

    public static int ceilIndex(long[] values, long value, boolean inclusive) {
        return -1;
    }

    public static int floorIndex(long[] values, long value, boolean inclusive) {
        return -1;
    }

    public static int floorIndexOf(ArrayList values, Long value, boolean inclusive) {
        return -1;
    }
}
