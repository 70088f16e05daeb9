package viewcompat;

import graphics.InsetValues;

/**
 * The window insets implementation (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class InsetsImpl {
    public abstract InsetValues getSystemWindowInsets();

    public abstract WindowInsetsCompat2 consumeSystemWindowInsets();
}
