/*
 * Holds a subject card: root view, title, class name and status texts, and a button, found once by
 * id. CourseContentAdapter passes it to its database listeners and attaches click handlers to root
 * and button.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class SubjectCardHolder extends RecyclerView.ViewHolder {
    public final TextView title, className, status;
    public final Button button;
    public final View root;


    public SubjectCardHolder(View v) {
        super(v);
        root=v;
        title = v.findViewById(R.id.subject_card_title);
        className = v.findViewById(R.id.subject_card_class);
        status = v.findViewById(R.id.subject_card_status);

        button = v.findViewById(R.id.subject_card_button);

    }

}
