package menu;

/**
 * The menu item view (a library role of app.callbacks.PostedTask kind 1: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface MenuItemView {
    void updateState(int state);
}
