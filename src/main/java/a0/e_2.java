package a0;

import android.view.ViewGroup;

/**
 * The drawer layout params (a library role of app.callbacks.DeferredTask kind 23: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class e_2 extends ViewGroup.LayoutParams {
    public boolean c;

    public e_2(int width, int height) {
        super(width, height);
    }
}
