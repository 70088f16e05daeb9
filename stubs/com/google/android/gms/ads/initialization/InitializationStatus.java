// Stand-in for the ads SDK's initialization status (no ad networks here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
