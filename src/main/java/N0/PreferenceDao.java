package N0;

import androidx.work.impl.WorkDatabase_Impl;

/**
 * The work preference table (a library role of app.adapter.PayloadHolder kind 20-23: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class PreferenceDao {
    public PreferenceDao(WorkDatabase_Impl database, int kind) {
    }

    public void insert(Preference preference) {
    }
}
