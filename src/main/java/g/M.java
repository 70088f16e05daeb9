package g;

import android.view.Menu;

/**
 * The toolbar action bar whose menu (a library role of app.callbacks.DeferredTask kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class M {
    public A_2 g;

    public abstract Menu q0();
}
