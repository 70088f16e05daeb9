package Z3;

/**
 * The measurement service (a library role of app.callbacks.DeferredTask kind 21: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class e0_2 {
    public L_2 t;
    public U_2 h;
    public Config g;
    public B0_2 A;

    public static void d(U_2 store) {
    }

    public static void e(B0_2 events) {
    }

    public static void f(L_2 log) {
    }

    /** Its configuration. */
    public interface Config {
        boolean p0();

        boolean o0(Object app, Object flag);
    }
}
