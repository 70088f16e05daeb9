package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * The measurement log sink (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface zzr {
    void zza(int level, String message, List args, boolean isService, boolean isMonitor);
}
