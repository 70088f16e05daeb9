package navbar;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * A bottom navigation item view, as ClickHandler2 kind 7 reads it
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public interface MenuItemView {
    MenuItemImpl getItemData();
}
