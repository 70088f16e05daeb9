package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleSubtitleHolder extends RecyclerView.ViewHolder {
    public final TextView title, subtitle;

    public final View root;


    public TitleSubtitleHolder(View v) {
        super(v);
        root = v;
        title = v.findViewById(2131362788);
        subtitle = v.findViewById(2131362787);

    }

}
