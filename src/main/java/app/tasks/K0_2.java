package app.tasks;

/**
 * The ad load holder (a library role of app.callbacks.DeferredTask's default kind: nothing in the
 * app builds that kind). Only the members it uses are declared.
 */
public class K0_2 {
    public Holder a;

    /** Its callback holder. */
    public static class Holder {
        public k3.x_2 a;
    }
}
