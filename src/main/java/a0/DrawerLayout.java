package a0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The drawer layout as its drag callback sees it (a library role of app.callbacks.DeferredTask kind 23: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class DrawerLayout extends ViewGroup {
    public boolean C;

    public DrawerLayout(Context context) {
        super(context);
    }

    public abstract View e(int gravity);

    public abstract int i(View drawer);

    public abstract void c(View drawer, boolean animate);
}
