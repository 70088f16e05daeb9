package bottomnav;

import navbar.MenuPresenter;

/**
 * The bottom navigation menu view of ClickHandler2 kind 7
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class BottomMenuHolder extends MenuPresenter {
}
