package actions;

/**
 * The action ClickHandler2 kind 12 performs on a click
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public interface Action {
    void perform();
}
