package schema;

import java.util.List;

/**
 * An expected foreign key (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class ForeignKeySpec {
    public ForeignKeySpec(String table, String onDelete, String onUpdate, List columns, List referenceColumns) {
    }
}
