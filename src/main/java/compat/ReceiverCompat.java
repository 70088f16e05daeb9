package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * From API 33 a receiver registered at run time must say whether other apps may reach it. The
 * "Finish" broadcast, which closes the purchase and account screens, comes from the app itself,
 * so the receivers are registered as not exported.
 */
public final class ReceiverCompat {

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
