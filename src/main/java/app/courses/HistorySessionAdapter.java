/*
 * Shows watch sessions from a list of VideoOpenLog entries, each row giving the session's date,
 * launch time and watch duration, while a null entry renders as a progress row. getItemViewType
 * marks each position, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * only session rows.
 */
package app.courses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quanetix.brateria.R;

import app.model.VideoOpenLog;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import repository.CouponRepository;

public final class HistorySessionAdapter extends RecyclerView.Adapter {

    public final ArrayList items;

    public HistorySessionAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they shift whenever an entry is inserted or removed ahead of a
        // row.
        return (long) i;
    }

    // A null entry stands for the loading row.
    @Override
    public final int getItemViewType(int i) {
        return items.get(i) == null ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int i) {
        if (viewHolderBase.getItemViewType() == 0) {
            SessionHolder viewHolderPost = (SessionHolder) viewHolderBase;
            // Reads the entry at the holder's adapter position rather than at i; the two differ
            // only if the list changed after the bind was scheduled.
            int position = viewHolderBase.getAdapterPosition();
            VideoOpenLog videoOpenLog = (VideoOpenLog) this.items.get(position);
            String username = "Duration: " + videoOpenLog.getWatchTime();
            viewHolderPost.watchTimeText.setText(username);
            viewHolderPost.dateText.setText(videoOpenLog.getDate());
            String username2 = "Launch time: " + videoOpenLog.getOpenTime();
            viewHolderPost.openTimeText.setText(username2);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 is a session row and 1 is the progress row. Any other type returns null, though
        // getItemViewType yields only these two.
        if (i == 0) {
            return new SessionHolder(CouponRepository.inflate(viewGroup, R.layout.session_item, viewGroup, false));
        } else if (i != 1) {
            return null;
        } else {
            View view = CouponRepository.inflate(viewGroup, R.layout.progress_item, viewGroup, false);
            ProgressItemHolder progressViewHolder = new ProgressItemHolder(view);
            progressViewHolder.loadingView = view;
            ProgressBar pb = progressViewHolder.loadingView.findViewById(R.id.pb);
            return progressViewHolder;
        }
    }
}
