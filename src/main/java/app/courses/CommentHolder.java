/*
 * Finds the three text views of a comment row once, when the holder is created, so each bind only
 * sets their text.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

/**
 * One live-session comment: author, time and text.
 */
public final class CommentHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView timeText;
    public final TextView commentText;

    public CommentHolder(View view) {
        super(view);
        // All three ids must exist in the row layout; a missing one leaves its field null.
        nameText = view.findViewById(R.id.comment_name);
        timeText = view.findViewById(R.id.comment_time);
        commentText = view.findViewById(R.id.comment_text);
    }
}
