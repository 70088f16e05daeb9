package navigation;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * The navigation menu presenter whose item click is ClickHandler2 kind 3
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class NavMenuHolder implements MenuPresenter {
    public NavState navState;
    public MenuBuilder presenter;

    public abstract void updateMenu(boolean cleared);
}
