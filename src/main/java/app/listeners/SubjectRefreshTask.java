/*
 * Runnable that redraws a whole list on the subject home screen: mode 0 refreshes the chapter
 * adapter and any other mode the info adapter. Calling notifyDataSetChanged rebinds every visible
 * row.
 */
package app.listeners;

import com.quanetix.brateria.general_activities.SubjectHomeActivity;

public final class SubjectRefreshTask implements Runnable {

    public final int mode;
    public final SubjectHomeActivity activity;

    public SubjectRefreshTask(SubjectHomeActivity subjectHomeActivity, int index) {
        this.mode = index;
        this.activity = subjectHomeActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.chapterAdapter.notifyDataSetChanged();
                break;

            default:
                activity.infoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
