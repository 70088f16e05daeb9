package app.events;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's time as the app last read it. At start (BrateRia) and on the home screen the app
 * writes Others/CurrentTime/currentTime = ServerValue.TIMESTAMP, reads it back and keeps it in
 * the "com.quanetix.brateria" preferences as "serverTime"; expiry and test-time checks compare
 * against that value, not the device clock. Before any read the device clock is all there is.
 */
public final class Event {

    public static String getCurrentTime(Context context) {
        long now = context.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE)
                .getLong("serverTime", System.currentTimeMillis());
        return String.valueOf(now);
    }

    public static String getCurrentTimestamp(Context context) {
        return getCurrentTime(context);
    }

    /**
     * A key for a new record. Lists are read ascending by orderKey with limitToFirst, so a newer
     * record gets a smaller key; it follows the clock, as the stored server time stays the same
     * for the whole session and keys written in one session must differ.
     */
    public static String getOrderKey(Context context) {
        return String.valueOf(9999999999999L - System.currentTimeMillis());
    }

    /** The year ("yyyy") of a millisecond time given as text, as the analytics paths use it. */
    public static String getYear(String time) {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date(Long.parseLong(time)));
    }

    /** The month ("MMM", e.g. "Jan") of a millisecond time given as text. */
    public static String getMonth(String time) {
        return new SimpleDateFormat("MMM", Locale.US).format(new Date(Long.parseLong(time)));
    }
}
