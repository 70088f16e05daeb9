package R;

import android.view.View;

/**
 * The window-insets listener role (a library role of app.adapter.PayloadHolder kind 3/7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface ValueSource {
    WindowInsetsCompat2 applyWindowInsets(View view, WindowInsetsCompat2 insets);
}
