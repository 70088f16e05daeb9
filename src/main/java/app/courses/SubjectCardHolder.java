package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SubjectCardHolder extends RecyclerView.ViewHolder {
    public final TextView title, className, status;
    public final Button button;
    public final View root;


    public SubjectCardHolder(View v) {
        super(v);
        root=v;
        title = v.findViewById(2131362786);
        className = v.findViewById(2131362783);
        status = v.findViewById(2131362784);

        button = v.findViewById(2131362785);

    }

}
