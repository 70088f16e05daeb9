package app.courses;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one live test card: subject, class, test name, start time, duration, start and result
 * buttons. TestListAdapter binds them in mode 0.
 */
public final class LiveTestHolder extends RecyclerView.ViewHolder {

    public final Button resultButton;
    public final TextView subjectText;
    public final TextView classNameText;
    public final TextView testNameText;
    public final TextView durationText;
    public final TextView startTimeText;
    public final Button startButton;
    /** The start button's own background, given back once a test has ended. */
    public final Drawable startButtonBackground;
    public final LinearLayout cardLayout;
    public final View rootView;

    public LiveTestHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.subjectText = itemView.findViewById(R.id.tvSubject);
        this.classNameText = itemView.findViewById(R.id.tvClassName);
        this.testNameText = itemView.findViewById(R.id.tvTestName);
        this.startTimeText = itemView.findViewById(R.id.tvStartTime);
        this.durationText = itemView.findViewById(R.id.tvDuration);
        this.startButton = itemView.findViewById(R.id.btnStart);
        this.startButtonBackground = startButton.getBackground();
        // TestListAdapter gives this layout a blue rounded background while the test has not yet
        // ended, and none once it has.
        this.cardLayout = itemView.findViewById(R.id.llCardBackground);
        this.resultButton = itemView.findViewById(R.id.btnResult);
    }
}
