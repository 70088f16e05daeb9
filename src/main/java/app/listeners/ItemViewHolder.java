/*
 * Holds a RecyclerView row's root view together with its title text and action button, looked up
 * once from item_title and item_button so binding code does not repeat findViewById.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanetix.brateria.R;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView titleView;
    public final Button actionButton;
    public ItemViewHolder(View view) {
        super(view);
        itemView = view;
        titleView = view.findViewById(R.id.item_title);
        actionButton = view.findViewById(R.id.item_button);
    }
}
