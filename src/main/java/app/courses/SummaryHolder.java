/*
 * Holds a row's root view and three text views, looked up by id once at creation so binders can
 * set their text directly without searching again.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public SummaryHolder(View itemView) {
        super(itemView);
        this.root = itemView;

        firstText = itemView.findViewById(R.id.firstText);
        secondText = itemView.findViewById(R.id.secondText);
        thirdText = itemView.findViewById(R.id.thirdText);
    }
}
