/*
 * Holds the five views of the top rank row, each found once by id in the constructor so binding
 * code can set them directly. TopResultListener later writes nameText or districtText when its
 * database read returns.
 */
package app.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;

/**
 * Top row of the rank holders list: the user's picture, name, district, marks and rank.
 */
public final class AvatarHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView nameText;
    public final TextView districtText;
    public final TextView marksText;
    public final TextView rankText;

    public AvatarHolder(View view) {
        super(view);
        // An id missing from the inflated layout leaves its field null.
        avatarView = view.findViewById(R.id.avatar_image);
        nameText = view.findViewById(R.id.rank_name);
        districtText = view.findViewById(R.id.rank_district);
        marksText = view.findViewById(R.id.rank_marks);
        rankText = view.findViewById(R.id.rank_position);
    }
}
