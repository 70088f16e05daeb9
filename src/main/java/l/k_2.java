package l;

import android.view.Menu;

/**
 * The menu builder (a library role of app.callbacks.DeferredTask kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class k_2 implements Menu {
    public abstract void x();

    public abstract void y();
}
