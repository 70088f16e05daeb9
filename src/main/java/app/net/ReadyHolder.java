package app.net;

/**
 * The ready holder (a library role of app.tasks.ActionRunner task 25: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class ReadyHolder {
    public Listener listener;

    /** Its listener. */
    public interface Listener {
        void onReady();
    }
}
