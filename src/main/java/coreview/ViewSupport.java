package coreview;

import java.util.WeakHashMap;

/**
 * The view-compat state (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class ViewSupport {
    public static WeakHashMap viewMap;
}
