package snackbar;

/**
 * The bottom bar whose margins follow the insets (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public abstract class BottomBar {
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public abstract void updateMargins();
}
