package R;

import java.util.WeakHashMap;

/**
 * The view-compat state map (a library role of app.callbacks.DeferredTask kind 16: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class U_2 {
    public static WeakHashMap a;
}
