package widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * The nested scroll view as its fling role sees it (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class NestedScrollView extends FrameLayout {
    public OverScroller mScroller;

    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocity);

    public abstract float getVerticalScrollFactorCompat();
}
