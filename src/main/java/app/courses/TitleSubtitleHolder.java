/*
 * Holds a two-line row, keeping the root view and its title and subtitle text views, found once by
 * id.
 */
package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class TitleSubtitleHolder extends RecyclerView.ViewHolder {
    public final TextView title, subtitle;

    public final View root;


    public TitleSubtitleHolder(View v) {
        super(v);
        root = v;
        title = v.findViewById(R.id.row_title);
        subtitle = v.findViewById(R.id.row_subtitle);

    }

}
