package startup;

/**
 * An init callback (a library role of app.callbacks.PostedTask kind 4: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface InitCallback {
    void onInitialized();
}
