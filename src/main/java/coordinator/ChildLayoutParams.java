package coordinator;

import android.view.ViewGroup;

/**
 * A coordinator child's layout params (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
