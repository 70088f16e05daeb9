package app.adapter;

import android.view.ViewGroup;

/**
 * The collapsed-size role (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public interface ParentItem {
    int getPaddingStart();

    int getPaddingEnd();

    int getHeight();

    int getWidth();

    ViewGroup.LayoutParams createLayoutParams();
}
