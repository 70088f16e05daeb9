package netstate;

/**
 * The platform level that ActionReceiver kind 6 checks
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class Arrays2 {
    public static int SDK_INT;
}
