package coreview;

import android.view.View;

/**
 * The window-insets listener role (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public interface ValueSource {
    WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets);
}
