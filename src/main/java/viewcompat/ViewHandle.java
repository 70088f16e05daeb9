package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * A view handle (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class ViewHandle {
    public View view;
    public WindowInsetsController insetsController;

    public ViewHandle(View view, int kind) {
    }
}
