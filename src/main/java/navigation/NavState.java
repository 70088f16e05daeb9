package navigation;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * The navigation menu adapter state that ClickHandler2 kind 3 updates
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class NavState {
    public boolean ignoreUpdates;

    public abstract void setCheckedItem(MenuItemImpl item);
}
