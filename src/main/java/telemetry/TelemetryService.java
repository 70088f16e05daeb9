package telemetry;

import com.google.android.gms.internal.base.zaa;

/**
 * The telemetry service (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class TelemetryService extends zaa {
}
