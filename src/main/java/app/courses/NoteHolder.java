/*
 * Holds one note row: the whole row view plus its title text and button, looked up once by id when
 * the holder is created.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class NoteHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final Button button;
    public final View root;
    public NoteHolder(View v) {
        super(v);
        root = v;
        title = v.findViewById(R.id.item_title);
        button = v.findViewById(R.id.item_button);
    }

}
