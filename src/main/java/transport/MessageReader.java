package transport;

/**
 * The message reader (a library role of app.callbacks.PostedTask kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class MessageReader {
    public long pendingDeliveries;

    public abstract boolean isClosed();

    public abstract void deliver();
}
