package Z3;

/**
 * The session timer (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class X0_2 {
    public Timer c;

    public abstract void a(boolean a, boolean b, long time);

    /** Its timer. */
    public interface Timer {
        void a();
    }
}
