package menu;

import android.view.MenuItem;

/**
 * The menu callback role of app.adapter.MultiTypeAdapter and app.bridge.TypedWrapper (library roles:
 * nothing in the app calls through it). Each implements only its own methods.
 */
public interface MenuCallback {
    default boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    default void onMenuModeChange(MenuModel menu) {
    }

    default void onMenuChanged(ParentSolver parent) {
    }

    default boolean onNavItemSelected(ParentSolver parent, MenuItem item) {
        return false;
    }
}
