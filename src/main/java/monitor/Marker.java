package monitor;

/**
 * The connectivity listener of ActionReceiver kind 8 (its request manager and request queue)
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class Marker {
    public Object owner;
    public Object requestQueue;
}
