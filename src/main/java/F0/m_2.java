package F0;

import android.content.Context;

/**
 * The work manager (a library role of app.callbacks.DeferredTask kind 15: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class m_2 {
    public Database c;

    public static m_2 z(Context context) {
        return null;
    }

    /** Its database. */
    public interface Database {
        Dao n();
    }

    /** The work spec table. */
    public interface Dao {
        N0.i_2 h(String id);
    }
}
