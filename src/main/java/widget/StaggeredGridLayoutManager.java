package widget;

/**
 * The staggered grid layout manager as its gap check sees it (a library role of app.tasks.ActionRunner task 9: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class StaggeredGridLayoutManager {
    public abstract void E0();
}
