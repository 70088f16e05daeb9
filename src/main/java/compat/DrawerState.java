package compat;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer toggle whose click is ClickHandler2 kind 10
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class DrawerState {
    public DrawerLayout drawerLayout;
}
