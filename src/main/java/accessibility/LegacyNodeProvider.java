package accessibility;

/**
 * The node provider below API 26 (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class LegacyNodeProvider {
    public LegacyNodeProvider(Object owner) {
    }
}
