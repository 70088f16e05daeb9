package coordinator;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The coordinator layout as its insets listener sees it (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public androidx.core.view.WindowInsetsCompat y;
    public boolean z;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
