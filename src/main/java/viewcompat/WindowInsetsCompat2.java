package viewcompat;

/**
 * The window insets (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class WindowInsetsCompat2 {
    public InsetsImpl impl;

    public abstract int getSystemWindowInsetLeft();

    public abstract int getSystemWindowInsetTop();

    public abstract int getSystemWindowInsetRight();

    public abstract int getSystemWindowInsetBottom();
}
