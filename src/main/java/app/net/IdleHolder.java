package app.net;

/**
 * The idle holder (a library role of app.tasks.ActionRunner task 26: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class IdleHolder {
    public Listener listener;

    /** Its listener. */
    public interface Listener {
        void onIdle();
    }
}
