package viewcompat;

import java.util.WeakHashMap;

/**
 * The view-compat state (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class ViewSupport {
    public static WeakHashMap animatorMap;
}
