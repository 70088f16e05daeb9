/*
 * Holds a row with a title text, an action button and a RelativeLayout container, looked up from
 * tvTitle, btnAction and rlContainer; rootView keeps the whole inflated row.
 */
package app.courses;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleActionHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public final Button actionButton;
    public final TextView titleText;
    public final View rootView;

    public TitleActionHolder(View view) {
        super(view);
        this.rootView = view;
        this.titleText = view.findViewById(R.id.tvTitle);
        this.container = view.findViewById(R.id.rlContainer);
        this.actionButton = view.findViewById(R.id.btnAction);
    }
}
