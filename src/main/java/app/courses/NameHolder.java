package app.courses;

import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A user who applied the referral code; MultiEventListener kind 6 fills in the name.
 */
public final class NameHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public NameHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.referral_user_name);
    }
}
