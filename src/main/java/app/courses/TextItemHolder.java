package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

/**
 * A text row of the rank holders list.
 */
public final class TextItemHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextItemHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.item_text);
    }
}
