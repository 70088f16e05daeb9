package schema;

import java.util.Map;
import java.util.Set;

/**
 * An expected table (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class TableSchema {
    public TableSchema(String name, Map columns, Set foreignKeys, Set indices) {
    }

    public static TableSchema read(sqlite.SqlDatabase db, String table) {
        return null;
    }
}
