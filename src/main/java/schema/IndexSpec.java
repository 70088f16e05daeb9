package schema;

import java.util.List;

/**
 * An expected index (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class IndexSpec {
    public IndexSpec(String name, List columns, boolean unique) {
    }
}
