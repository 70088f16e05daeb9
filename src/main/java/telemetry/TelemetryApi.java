package telemetry;

import com.google.android.gms.common.api.Api;

/**
 * The telemetry API (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class TelemetryApi {
    public static Api API;
}
