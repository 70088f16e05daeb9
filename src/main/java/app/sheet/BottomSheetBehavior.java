package app.sheet;

/**
 * The bottom sheet behaviour as its settle runner sees it (a library role of app.tasks.ActionRunner task 6: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class BottomSheetBehavior<V> {
    public DragHelper X;
    public int W;

    public abstract void H(int state);

    /** Its drag helper. */
    public interface DragHelper {
        boolean g();
    }
}
