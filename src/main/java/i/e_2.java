package i;

import android.graphics.drawable.Drawable;

/**
 * The drawable (a library role of app.callbacks.DeferredTask kind 28: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class e_2 extends Drawable {
    public abstract void a(boolean value);
}
