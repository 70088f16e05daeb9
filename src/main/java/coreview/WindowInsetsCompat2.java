package coreview;

/**
 * The window insets (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public abstract class WindowInsetsCompat2 {
    public InsetsImpl impl;

    public abstract int getInsetTop();

    public abstract int getInsetBottom();

    public abstract int getInsetLeft();

    public abstract int getInsetRight();
}
