package netstate;

/**
 * The network type observer that ActionReceiver kind 6 reports to
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class IdSource {
    public static void updateNetworkType(IdSource source, int networkType) {
    }
}
