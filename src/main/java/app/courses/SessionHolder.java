/*
 * Holds the three text views of a session_item row, which HistorySessionAdapter fills with the
 * session date, the launch time text and the duration text, while rootView keeps the whole row.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SessionHolder extends RecyclerView.ViewHolder {

    public final TextView dateText;
    public final TextView openTimeText;
    public final TextView watchTimeText;
    public final View rootView;

    public SessionHolder(View view) {
        super(view);
        this.rootView = view;
        this.dateText = view.findViewById(R.id.tvSessionDate);
        this.openTimeText = view.findViewById(R.id.tvOpenTime);
        this.watchTimeText = view.findViewById(R.id.tvWatchTime);
    }
}
