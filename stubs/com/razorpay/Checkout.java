// Stand-in for the payment gateway's checkout (billing stand-in): no gateway is reached from here,
// so open() answers unpaid: the activity's onPaymentError(NETWORK_ERROR, ...) on the main looper
// (INVALID_OPTIONS without a key id).
// Only a test's own call of payNextForTest() (package-private, so no app code reaches it) makes the
// next open() answer paid, with onPaymentSuccess and a new payment id.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class Checkout {
    public static final int NETWORK_ERROR = 0;
    public static final int INVALID_OPTIONS = 1;
    public static final int PAYMENT_CANCELED = 2;

    private static boolean payNext;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int drawableResId) {
    }

    public void open(Activity activity, JSONObject options) {
        boolean paid;
        // A test's arranged payment is used up by this open(), whatever it answers.
        synchronized (Checkout.class) {
            paid = payNext;
            payNext = false;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (keyId == null || keyId.isEmpty()) {
                listener.onPaymentError(INVALID_OPTIONS, "Key ID is missing");
            } else if (paid) {
                listener.onPaymentSuccess("pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
            } else {
                listener.onPaymentError(NETWORK_ERROR, "Payment gateway not reachable");
            }
        });
    }

    /** For tests only: the next open() answers paid. */
    static synchronized void payNextForTest() {
        payNext = true;
    }
}
