package B4;

import android.view.View;
import R.WindowInsetsCompat2;

/**
 * The insets listener (a library role of app.adapter.PayloadHolder kind 3: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface InsetsListener {
    WindowInsetsCompat2 onInsetsApplied(View view, WindowInsetsCompat2 insets, InsetsState padding);
}
