package widget;

/**
 * The pager whose end-of-scroll step (a library role of app.callbacks.DeferredTask kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class ViewPager {
    public abstract void setScrollState(int state);

    public abstract void p();
}
