package trackers;

/**
 * The network state tracker that ActionReceiver kind 5 updates on a connectivity broadcast
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class NetworkStateHandler {
    public static String TAG;

    public abstract Object readState();

    public abstract void setState(Object state);
}
