package state;

/**
 * The state controller (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface StateController {
    void setState(int state);
}
