package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StyledTextHolder extends RecyclerView.ViewHolder{
    public final TextView text;
    public final RelativeLayout container;
    public final Button button;
    public final View root;


    public StyledTextHolder(View v) {
        super(v);
        root=v;
        text = v.findViewById(2131362774);
        container=v.findViewById(2131362772);
        button = v.findViewById(2131362773);

    }

}
