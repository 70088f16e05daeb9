package U;

import android.view.View;
import android.widget.ListView;

/**
 * The list auto-scroll helper (a library role of app.callbacks.DeferredTask kind 16: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class d_2 {
    public boolean x;
    public boolean y;
    public boolean z;
    public a_2 a;
    public View c;
    public ListView B;

    public abstract boolean e();
}
