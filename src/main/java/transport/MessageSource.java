package transport;

/**
 * The message source (a library role of app.callbacks.PostedTask kind 8: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class MessageSource {
    public Delegate delegate;

    /** Its delegate. */
    public interface Delegate {
        void request(int count);
    }
}
