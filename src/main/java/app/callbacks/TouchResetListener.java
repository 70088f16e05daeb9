/*
 * Delays a screen's auto-scroll whenever a touch passes through its RecyclerView. It removes the
 * pending runnable and posts it again, so scrolling resumes only after the user stops touching. It
 * never claims the gesture, so the list still scrolls and its items still receive touches.
 */
package app.callbacks;

import android.view.MotionEvent;

import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;

import app.home.HomeFragment;
import androidx.recyclerview.widget.RecyclerView;

/** Postpones the target's auto-scroll whenever the list is touched. */
public final class TouchResetListener extends RecyclerView.SimpleOnItemTouchListener {
    public TouchResetListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode numbering differs from AutoScrollListener: 0 is AllLiveTestActivity, 1
     * ClassHomeActivity, 2 SubjectHomeActivity, and any other value HomeFragment.
     */
    public final int mode;
    public final Object target;

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent rv) {
        switch (this.mode){
            case 0 : {

            }
            case 1 : {

            }
            case 2 : {

            }
            case 3 : {

            }
        }
    }


    private final void onTouchCancel(MotionEvent e) {
    }

    private final void onTouchDown(MotionEvent e) {
    }

    /**
     * Runs for each event offered during a gesture. For example, with a drag whose last event
     * comes at 2 s, a mode 0 to 2 runnable next fires at 5 s, and a HomeFragment one at 7 s
     * because its delay is 5000 ms.
     */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent rv) {
        switch (this.mode){
            case 0 : {
                ((AllLiveTestActivity)this.target).mainHandler.removeCallbacks(((AllLiveTestActivity)this.target).refreshTask);
                ((AllLiveTestActivity)this.target).mainHandler.postDelayed(((AllLiveTestActivity)this.target).refreshTask,3000);
                break;
            }
            case 1 : {
                ((ClassHomeActivity)this.target).mainHandler.removeCallbacks(((ClassHomeActivity)this.target).autoScrollRunnable);
                ((ClassHomeActivity)this.target).mainHandler.postDelayed(((ClassHomeActivity)this.target).autoScrollRunnable,3000);
                break;
            }
            case 2 : {
                ((SubjectHomeActivity)this.target).handler.removeCallbacks(((SubjectHomeActivity)this.target).scrollRunnable);
                ((SubjectHomeActivity)this.target).handler.postDelayed(((SubjectHomeActivity)this.target).scrollRunnable,3000);
                break;
            }
            default : {
                ((HomeFragment)this.target).handler.removeCallbacks(((HomeFragment)this.target).autoScroll);
                ((HomeFragment)this.target).handler.postDelayed(((HomeFragment)this.target).autoScroll,5000);
                break;
            }
        }

        // Returning false leaves the event to RecyclerView's normal handling.
        return false;
    }

    private final void onTouchMove(MotionEvent e) {
    }

    private final void onTouchUp(MotionEvent e) {
    }
}
