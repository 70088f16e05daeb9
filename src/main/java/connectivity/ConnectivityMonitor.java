package connectivity;

import android.content.Context;

import monitor.Marker;

/**
 * The image loader's connectivity monitor that ActionReceiver kind 8 updates
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class ConnectivityMonitor {
    public boolean connected;
    public Marker listener;

    public static boolean isConnected(Context context) {
        return false;
    }
}
