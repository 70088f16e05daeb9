/*
 * Holds a styled text row: the root view, its text, the RelativeLayout around the text and a
 * button. All are found once by id from the inflated view, so binding code can set them directly.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.quanetix.brateria.R;

public final class StyledTextHolder extends RecyclerView.ViewHolder{
    public final TextView text;
    public final RelativeLayout container;
    public final Button button;
    public final View root;


    public StyledTextHolder(View v) {
        super(v);
        root=v;
        text = v.findViewById(R.id.styled_text);
        container=v.findViewById(R.id.styled_text_container);
        button = v.findViewById(R.id.styled_text_button);

    }

}
