package a0;

import android.view.View;

/**
 * The drawer drag callback (a library role of app.callbacks.DeferredTask kind 23: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class g_2 {
    public Helper b;
    public int a;
    public DrawerLayout d;

    /** Its drag helper. */
    public abstract static class Helper {
        public int o;

        public abstract boolean s(View view, int left, int top);
    }
}
