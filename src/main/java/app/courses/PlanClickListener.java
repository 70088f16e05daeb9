/*
 * On click, starts PaymentOptionsActivity from the adapter's host, with the card's CoursePlan as
 * the "planModel" extra.
 */
package app.courses;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MultiTypeAdapter;
import app.model.CoursePlan;

import com.quanetix.brateria.general_activities.PaymentOptionsActivity;

/**
 * Opens the payment options for a plan card; the card (0) and its buy button (1) do the same.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final int variant;
    public final MultiTypeAdapter adapter;
    public final CoursePlan plan;

    public PlanClickListener(MultiTypeAdapter adapter, CoursePlan plan, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        // The host must be an AppCompatActivity; any other host throws ClassCastException when the
        // card or its button is tapped.
        AppCompatActivity activity = (AppCompatActivity) adapter.host;
        activity.startActivity(new Intent(activity, PaymentOptionsActivity.class).putExtra("planModel", plan));
    }
}
