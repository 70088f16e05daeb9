package app.courses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quanetix.brateria.R;

import app.model.VideoOpenLog;

import java.util.ArrayList;

import q0.A_2;
import q0.a0_2;
import q0.m_2;

/**
 * Lists video open logs. A null entry gets view type 1 and becomes a progress row instead of a
 * session row.
 */
public final class HistorySessionAdapter extends A_2 {

    public final ArrayList items;

    public HistorySessionAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int b() {
        return this.items.size();
    }

    @Override
    public final long c(int i) {
        return (long) i;
    }

    // A null entry stands for the loading row.
    @Override
    public final int d(int i) {
        return items.get(i) == null ? 1 : 0;
    }

    @Override
    public final void h(a0_2 viewHolderBase, int i) {
        if (viewHolderBase.f == 0) {
            SessionHolder viewHolderPost = (SessionHolder) viewHolderBase;
            int position = viewHolderBase.c();
            VideoOpenLog videoOpenLog = (VideoOpenLog) this.items.get(position);
            // The watch time is shown with a "Duration: " label and the open time with a "Launch
            // time: " label.
            String username = "Duration: " + videoOpenLog.getWatchTime();
            viewHolderPost.watchTimeText.setText(username);
            viewHolderPost.dateText.setText(videoOpenLog.getDate());
            String username2 = "Launch time: " + videoOpenLog.getOpenTime();
            viewHolderPost.openTimeText.setText(username2);
        }
    }

    @Override
    public final a0_2 i(ViewGroup viewGroup, int i) {
        // View type 0 gives a session row and 1 gives a progress row. Any other type returns null.
        if (i == 0) {
            return new SessionHolder(m_2.c(viewGroup, R.layout.session_item, viewGroup, false));
        } else if (i != 1) {
            return null;
        } else {
            View view = m_2.c(viewGroup, R.layout.progress_item, viewGroup, false);
            ProgressItemHolder progressViewHolder = new ProgressItemHolder(view);
            progressViewHolder.loadingView = view;
            ProgressBar pb = (ProgressBar) progressViewHolder.loadingView.findViewById(R.id.pb);
            return progressViewHolder;
        }
    }
}
