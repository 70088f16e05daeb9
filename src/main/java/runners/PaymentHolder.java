package runners;

import android.view.View;

/**
 * The focus task posted by restoreFocus (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class PaymentHolder implements Runnable {
    public PaymentHolder(View view, int kind) {
    }

    @Override
    public void run() {
    }
}
