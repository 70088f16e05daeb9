package com.google.android.material.datepicker;

/**
 * The calendar whose day/year selector ClickHandler2 kind 9 toggles and whose list PostedTask kind 5
 * scrolls (library roles: nothing in the app builds those kinds). Only the members they use are
 * declared.
 */
public abstract class j_2 {
    public int e;
    public List h;

    public abstract void j(int selector);

    /** Its list. */
    public interface List {
        void k0(int position);
    }
}
