package E0;

import android.view.ViewGroup;

/**
 * The lifecycle and content-size roles (library roles of app.adapter.PayloadHolder: nothing in the app
 * builds those kinds). Only the members they use are declared.
 */
public interface Observable {
    t6.Event INITIAL = null;

    int getTargetIndex();

    int getStartIndex();

    int getWidth();

    int getHeight();

    ViewGroup.LayoutParams createLayoutParams();
}
