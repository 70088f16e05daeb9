package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ShimmerCardHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final Button button;
    public final ShimmerFrameLayout shimmer;
    public final View root;


    public ShimmerCardHolder(View v) {
        super(v);
        root = v;
        image = v.findViewById(2131362301);
        button = v.findViewById(2131362300);

        shimmer = v.findViewById(2131362771);
    }

}
