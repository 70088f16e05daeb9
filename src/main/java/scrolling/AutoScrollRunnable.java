package scrolling;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;

/**
 * Scrolls a banner list one item forward on each run and posts itself again. kind picks the
 * owner: 0 AllLiveTestActivity, 1 ClassHomeActivity, 2 SubjectHomeActivity, 3 HomeFragment.
 * AutoScrollListener sets the owner's currentPage back to 0 once the last item shows.
 */
public final class AutoScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final RecyclerView recyclerView;

    public AutoScrollRunnable(int kind, Object target, RecyclerView recyclerView) {
        this.kind = kind;
        this.target = target;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        Handler handler;
        int page;
        switch (kind) {
            case 0:
                AllLiveTestActivity liveTests = (AllLiveTestActivity) target;
                handler = liveTests.mainHandler;
                page = liveTests.currentPage++;
                break;
            case 1:
                ClassHomeActivity classHome = (ClassHomeActivity) target;
                handler = classHome.mainHandler;
                page = classHome.currentPage++;
                break;
            case 2:
                SubjectHomeActivity subjectHome = (SubjectHomeActivity) target;
                handler = subjectHome.handler;
                page = subjectHome.currentPage++;
                break;
            default:
                HomeFragment home = (HomeFragment) target;
                handler = home.handler;
                page = home.currentPage++;
                break;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && page < adapter.getItemCount()) {
            recyclerView.smoothScrollToPosition(page);
        }
        // One pending copy at a time, even when the owner posted this runnable twice.
        handler.removeCallbacks(this);
        handler.postDelayed(this, kind == 3 ? 5000 : 3000);
    }
}
