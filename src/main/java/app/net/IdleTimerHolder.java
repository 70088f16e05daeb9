package app.net;

/**
 * The idle timer holder (a library role of app.tasks.ActionRunner's last branch: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class IdleTimerHolder {
    public Manager manager;

    /** The idle manager. */
    public abstract static class Manager {
        public Timer idleTimer;
        public boolean shutdownRequested;
        public Picker pendingPicker;
    }

    /** Its timer. */
    public interface Timer {
        void cancel();
    }

    /** Its picker. */
    public interface Picker {
        void refresh();
    }
}
