package font;

/**
 * The font request callback (a library role of app.callbacks.PostedTask kind 3: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface FontCallback {
    void onFailed(int reason);
}
