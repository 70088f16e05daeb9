/*
 * Sends a complaint about a doubt, typed into a dialog's text field, to the Realtime Database.
 * Mode 0 serves AllDoubtReplyActivity and every other mode serves VideoDoubtActivity. Both
 * branches check the trimmed text, show a non-cancelable loading dialog stored on the host
 * activity, and build one map of complaint fields under a single generated key. That map is
 * written to Data/Doubts/Complaints/<key>, and completion goes to a TaskCompleteHandler with a
 * branch-specific code and the complaint dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.HostActivity;
import repository.CouponRepository;
import app.model.DoubtItem;
import app.tasks.TaskCompleteHandler;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

public final class ComplaintSubmitClickListener implements View.OnClickListener {
    /**
     * 0 selects the AllDoubtReplyActivity flow; any other value selects the VideoDoubtActivity
     * flow, which also fixes how host is cast at click time.
     */
    public final int mode;
    /**
     * Must be an AllDoubtReplyActivity when mode is 0 and a VideoDoubtActivity otherwise, or the
     * cast in onClick throws ClassCastException.
     */
    public final HostActivity host;
    public final EditText input;
    public final DoubtItem doubt;
    public final AlertDialog dialog;

    public ComplaintSubmitClickListener(HostActivity allDoubtReplyActivity, EditText editText, DoubtItem doubtItem, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.host = allDoubtReplyActivity;
        this.input = editText;
        this.doubt = doubtItem;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        DoubtItem doubt = this.doubt;
        EditText input = this.input;
        HostActivity hostActivity = this.host;
        switch (this.mode) {
            case 0:
                int i = AllDoubtReplyActivity.DEFAULT_OFFSET;
                AllDoubtReplyActivity activity = (AllDoubtReplyActivity) hostActivity;
                activity.getClass();
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of a write.
                String trim = input.getText().toString().trim();
                if (trim.isEmpty()) {
                    Toast.makeText(activity, "Please write a complaint", Toast.LENGTH_SHORT).show();
                    return;
                }
                final View inflate = View.inflate(activity, R.layout.loading_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(inflate);
                // Non-cancelable, so a back press cannot hide the spinner while the write is
                // pending. The dialog is kept in the activity's loadingDialog field, where code
                // outside this method can reach it.
                builder.setCancelable(false);
                activity.loadingDialog = builder.create();
                activity.loadingDialog.show();
                activity.loadingDialog.show();
                // The one key serves as the node name, orderKey and complaintId, so all three
                // always match for a given complaint.
                String key = app.events.Event.getOrderKey(activity);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("complaint", trim);
                hashMap.put("orderKey", key);
                // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own
                // clock in milliseconds, so the device clock plays no part in the stored time.
                hashMap.put("time", ServerValue.TIMESTAMP);
                // Requires a signed-in user, because currentUser is dereferenced directly.
                hashMap.put("uid", activity.currentUser.getUid());
                hashMap.put("complaintId", key);
                hashMap.put("doubtId", doubt.getDoubtId());
                hashMap.put("videoId", doubt.getVideoId());
                hashMap.put("topicId", doubt.getTopicId());
                hashMap.put("classId", doubt.getClassId());
                hashMap.put("subjectId", doubt.getSubjectId());
                hashMap.put("chapterId", doubt.getChapterId());
                // updateChildren merges these fields into the node instead of replacing it.
                // TaskCompleteHandler receives code 7 for this branch, together with the complaint
                // dialog.
                CouponRepository.childPath(activity.database, "Data", "Doubts", "Complaints", key).updateChildren(hashMap).addOnCompleteListener(new TaskCompleteHandler(7, activity, dialog));
                return;
            default:
                int i2 = VideoDoubtActivity.DEFAULT_POSITION;
                VideoDoubtActivity activity2 = (VideoDoubtActivity) hostActivity;
                activity2.getClass();
                // Same steps as mode 0, except the loading dialog goes into the activity's dialog
                // field, the uid comes from its user field, and completion uses code 9.
                String trim2 = input.getText().toString().trim();
                if (trim2.isEmpty()) {
                    Toast.makeText(activity2, "Please write a complaint", Toast.LENGTH_SHORT).show();
                    return;
                }
                final View inflate2 = View.inflate(activity2, R.layout.loading_layout, null);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity2);
                builder2.setView(inflate2);
                builder2.setCancelable(false);
                activity2.dialog = builder2.create();
                activity2.dialog.show();
                activity2.dialog.show();
                String key2 = app.events.Event.getOrderKey(activity2);
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("complaint", trim2);
                hashMap2.put("orderKey", key2);
                hashMap2.put("time", ServerValue.TIMESTAMP);
                hashMap2.put("uid", activity2.user.getUid());
                hashMap2.put("complaintId", key2);
                hashMap2.put("doubtId", doubt.getDoubtId());
                hashMap2.put("videoId", doubt.getVideoId());
                hashMap2.put("topicId", doubt.getTopicId());
                hashMap2.put("classId", doubt.getClassId());
                hashMap2.put("subjectId", doubt.getSubjectId());
                hashMap2.put("chapterId", doubt.getChapterId());
                CouponRepository.childPath(activity2.database, "Data", "Doubts", "Complaints", key2).updateChildren(hashMap2).addOnCompleteListener(new TaskCompleteHandler(9, activity2, dialog));
                return;
        }
    }
}
