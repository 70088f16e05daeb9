package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ShimmerHolder2 extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final Button button;
    public final ShimmerFrameLayout shimmer;
    public final View root;


    public ShimmerHolder2(View v) {
        super(v);
        root = v;
        image = v.findViewById(2131362301);
        button = v.findViewById(2131362300);

        shimmer = v.findViewById(2131362771);
    }

}
