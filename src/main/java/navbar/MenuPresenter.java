package navbar;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The bottom navigation menu view whose item click is ClickHandler2 kind 7
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class MenuPresenter {
    public MenuBuilder menuBuilder;
    public androidx.appcompat.view.menu.MenuPresenter presenter;
}
