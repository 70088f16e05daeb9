/*
 * Holds a chapter row: its title text and a nested RecyclerView, which InfoAdapter in mode 0 fills
 * with a two-column grid of topics on every bind.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

public final class TopicHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView titleText;
    public final RecyclerView topicsList;

    public TopicHolder(View view) {
        super(view);
        this.root = view;

        titleText = view.findViewById(R.id.titleText);
        topicsList = view.findViewById(R.id.topicsList);
    }
}
