package tracking;

/**
 * The image request queue that ActionReceiver kind 8 restarts
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class RequestQueue {
    public Object requests;
    public Object pendingRequests;
    public boolean paused;
}
