/*
 * Keeps the row's root view and its date, plan name and invoice button views, each found once by
 * id so binding only fills them.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One purchase of the purchase history: date, plan name and the invoice button.
 */
public final class PaymentHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView dateText;
    public final TextView planName;
    public final Button actionButton;

    public PaymentHolder(View view) {
        super(view);
        // The root is kept so the whole row, not just the button, can take a click handler.
        root = view;
        dateText = view.findViewById(R.id.purchase_date);
        planName = view.findViewById(R.id.purchase_plan_name);
        actionButton = view.findViewById(R.id.purchase_invoice);
    }
}
