package app.adapter;

/**
 * The collapsible button (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public abstract class CollapsibleButton {
    public abstract int getCollapsedPadding();

    public abstract int getCollapsedSize();
}
