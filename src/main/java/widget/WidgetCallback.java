package widget;

import android.view.View;
import viewcompat.WindowInsetsCompat2;

/**
 * The window-insets listener role (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface WidgetCallback {
    WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets);
}
