package app.courses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

/**
 * One ranked user in the rank holders list: name, district, marks and rank on a striped background.
 */
public final class SubtitleHolder extends RecyclerView.ViewHolder {
    public final View rowBackground;
    public final TextView nameText;
    public final TextView districtText;
    public final TextView marksText;
    public final TextView rankText;

    public SubtitleHolder(View view) {
        super(view);
        rowBackground = view.findViewById(R.id.rank_row);
        nameText = view.findViewById(R.id.rank_name);
        districtText = view.findViewById(R.id.rank_district);
        marksText = view.findViewById(R.id.rank_marks);
        rankText = view.findViewById(R.id.rank_position);
    }
}
