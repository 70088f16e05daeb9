package app.sheet;

/**
 * The sheet settle runner (a library role of app.tasks.ActionRunner task 6: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class SheetStateRunner {
    public boolean posted;
    public Object sheet;
    public int targetState;

    public abstract void settle(int state);
}
