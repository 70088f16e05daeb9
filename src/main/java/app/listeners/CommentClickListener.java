/*
 * Handles the two buttons of the video comment screen: mode 0 closes the activity and any other
 * mode posts the typed comment. Posting reads the trimmed input and shows a non-cancellable wait
 * dialog kept in the activity's dialog field. It then fills a map from the signed-in user, the
 * user name and the subject, chapter, topic and video models held by the activity, and writes it
 * under Data/Others/VideoComments/<commentId>. The write's completion goes to a
 * TaskCompleteListener built with this listener and code 23.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.brateria.listeners.TaskCompleteListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.VideoCommentActivity;
import com.google.firebase.Timestamp;
import com.google.firebase.database.ServerValue;

import java.math.BigInteger;
import java.util.HashMap;

import repository.CouponRepository;

public final class CommentClickListener implements View.OnClickListener {

    public final VideoCommentActivity activity;
    /**
     * Fixed at construction; 0 closes the screen and every other value submits.
     */
    public final int mode;

    public CommentClickListener(VideoCommentActivity videoCommentActivity, int mode) {
        this.mode = mode;
        this.activity = videoCommentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                VideoCommentActivity activity = this.activity;
                String comment = activity.commentInput.getText().toString().trim();
                // The id shrinks as time grows: at 1000 seconds it is 9999999999999 - 1000 =
                // 9999999998999, and at 2000 seconds it is 9999999997999. While both are 13
                // digits, string order and numeric order agree, so later comments sort before
                // earlier ones by key. Two posts in the same second get the same id and write to
                // the same node.
                String commentId = new BigInteger("9999999999999").subtract(BigInteger.valueOf(Timestamp.now().getSeconds())).toString();
                // Blank or whitespace-only input writes nothing and only shows a toast.
                if (!TextUtils.isEmpty(comment)) {
                    View dialogView = View.inflate(activity, R.layout.dialog_please_wait, null);
                    AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity);
                    progressDialogBuilder.setView(dialogView);
                    progressDialogBuilder.setCancelable(false);
                    // Stored on the activity rather than in a local, so the dialog stays reachable
                    // through the activity after this method returns; setCancelable(false) stops
                    // the back key from closing it.
                    activity.dialog = progressDialogBuilder.create();
                    AlertDialog alertDialog = activity.dialog;
                    alertDialog.show();
                    AlertDialog alertDialog2 = activity.dialog;
                    alertDialog2.show();
                    String subject;
                    String chapter;
                    String topic;
                    String video;
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("commentId", commentId);
                    hashMap.put("comment", comment);
                    hashMap.put("uid", activity.user.getUid());
                    hashMap.put("name", activity.userName);
                    subject = activity.subjectModel.getSubjectName();
                    hashMap.put("subject", subject);
                    subject = activity.subjectModel.getSubjectId();
                    hashMap.put("subjectId", subject);
                    subject = activity.subjectModel.getClassId();
                    hashMap.put("classId", subject);
                    chapter = activity.chapterModel.getChapterName();
                    hashMap.put("chapter", chapter);
                    chapter = activity.chapterModel.getChapterId();
                    hashMap.put("chapterId", chapter);
                    topic = activity.topicModel.getTopicName();
                    hashMap.put("topicName", topic);
                    topic = activity.topicModel.getTopicId();
                    hashMap.put("topicId", topic);
                    video = activity.videoModel.getVideoName();
                    hashMap.put("videoName", video);
                    video = activity.videoModel.getVideoId();
                    hashMap.put("videoId", video);
                    // A placeholder that the database server replaces with its own write time in
                    // milliseconds.
                    hashMap.put("time", ServerValue.TIMESTAMP);



                    // updateChildren sets only the keys in the map and leaves any other children
                    // of that node alone.
                    CouponRepository
                            .childPath(activity.database, "Data","Others","VideoComments",commentId).updateChildren(hashMap)
                            .addOnCompleteListener(new TaskCompleteListener(this, 23));
                } else {
                    Toast.makeText(activity, "Please write a feedback", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


}
