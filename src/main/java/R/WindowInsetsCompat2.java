package R;

/**
 * The window insets (a library role of app.adapter.PayloadHolder kind 3/7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class WindowInsetsCompat2 {
    public Impl impl;

    public abstract int getInsetLeft();

    public abstract int getInsetTop();

    public abstract int getInsetRight();

    public abstract int getInsetBottom();

    public abstract WindowInsetsCompat2 replaceInsets(int left, int top, int right, int bottom);

    /** Its implementation. */
    public interface Impl {
        boolean isConsumed();
    }
}
