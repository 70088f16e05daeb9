/*
 * On click, starts InvoiceActivity from the adapter's host screen, with the row's PaymentOrder as
 * the "purchaseModel" extra.
 */
package app.courses;

import android.content.Intent;
import android.view.View;

import app.model.PaymentOrder;

import com.quanetix.brateria.extra_activities.InvoiceActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;

/**
 * Opens the invoice of a purchase history row; the button (0) and the row (1) do the same.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final int variant;
    public final InfoAdapter adapter;
    public final PaymentOrder order;

    public PaymentClickListener(InfoAdapter adapter, PaymentOrder order, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // The host is cast to MyPurchasesActivity, so this listener only works in adapters hosted
        // by that screen; any other host throws ClassCastException when the row is tapped.
        MyPurchasesActivity activity = (MyPurchasesActivity) adapter.host;
        activity.startActivity(new Intent(activity, InvoiceActivity.class).putExtra("purchaseModel", order));
    }
}
