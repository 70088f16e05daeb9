package R;

import android.view.View;

/**
 * The view insets dispatch (a library role of app.adapter.PayloadHolder kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class WindowInsetsCompat {
    public static WindowInsetsCompat2 j(View view, WindowInsetsCompat2 insets) {
        return insets;
    }

    public static WindowInsetsCompat2 b(View view, WindowInsetsCompat2 insets) {
        return insets;
    }
}
