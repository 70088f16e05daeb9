package B4;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * The insets listener (a library role of app.adapter.PayloadHolder kind 3: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface InsetsListener {
    WindowInsetsCompat onInsetsApplied(View view, WindowInsetsCompat insets, InsetsState padding);
}
