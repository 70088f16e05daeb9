package g;

import android.view.Menu;
import android.view.View;

/**
 * The window callback (a library role of app.callbacks.DeferredTask kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface A_2 {
    boolean onCreatePanelMenu(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);
}
