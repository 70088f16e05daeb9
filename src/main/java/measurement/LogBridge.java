package measurement;

/**
 * The measurement log bridge (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class LogBridge {
    public Object runtime;
}
