// Stand-in for Firebase's Timestamp: seconds and nanoseconds since the epoch.
package com.google.firebase;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    /**
     * No range check here; Firebase's constructor rejects nanoseconds outside 0 to 999999999.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public static Timestamp now() {
        long millis = System.currentTimeMillis();
        return new Timestamp(Math.floorDiv(millis, 1000L), (int) Math.floorMod(millis, 1000L) * 1000000);
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }
}
