package measurement;

import android.app.Service;

/**
 * The measurement runtime (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class MeasurementRuntime {
    public MeasurementLog log;

    public static MeasurementRuntime getInstance(Service service, Object a, Object b) {
        return null;
    }

    public static void checkInitialized(Object part) {
    }
}
