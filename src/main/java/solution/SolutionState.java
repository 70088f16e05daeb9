package solution;

/**
 * The state built by wrapState (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class SolutionState {
    public SolutionState(datastore.DataStore store, events.DoubtSolutionListener listener) {
    }
}
