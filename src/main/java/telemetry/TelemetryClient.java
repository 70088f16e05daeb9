package telemetry;

/**
 * The telemetry client (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public abstract class TelemetryClient extends com.google.android.gms.common.internal.g_2 {
}
