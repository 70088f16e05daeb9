package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * From API 33 a receiver registered at run time must say whether other apps may reach it. The
 * "Finish" broadcast, which closes the purchase and account screens, comes from the app itself,
 * so the receivers are registered as not exported. Each name is one screen's call of that.
 */
public final class ReceiverCompat {

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerAlternate(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
    public static void registerPaymentOptionsReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
    public static void registerSubjectHomeReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
    public static void registerSubjectPlanReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) { register(context, receiver, filter); }
}
