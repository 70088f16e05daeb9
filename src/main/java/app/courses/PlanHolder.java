/*
 * Caches the views of one plan card: the row root, the card and buy button inside it, and six text
 * views, all found once by id so binding only sets them.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

/**
 * One course plan card: description, name, prices, medium, validity and the buy button.
 */
public final class PlanHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final View detailsView;
    public final View buyButton;
    public final TextView descriptionText;
    public final TextView nameText;
    public final TextView mrpText;
    public final TextView priceText;
    public final TextView mediumText;
    public final TextView validityText;

    public PlanHolder(View view) {
        super(view);
        // detailsView is the whole inflated row, while card is a child found by id, so the two are
        // distinct views that can take separate handlers.
        detailsView = view;
        card = view.findViewById(R.id.plan_card);
        buyButton = view.findViewById(R.id.plan_buy);
        descriptionText = view.findViewById(R.id.plan_description);
        nameText = view.findViewById(R.id.plan_name);
        mrpText = view.findViewById(R.id.plan_mrp);
        priceText = view.findViewById(R.id.plan_price);
        mediumText = view.findViewById(R.id.plan_medium);
        validityText = view.findViewById(R.id.plan_validity);
    }
}
