// Stand-in for the ads SDK's ad event listener (no ads shown here, so no events come).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }
}
