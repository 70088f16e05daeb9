package refresh;

/**
 * The target of ActionReceiver kind 7
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public interface Refresher {
    void refresh();
}
