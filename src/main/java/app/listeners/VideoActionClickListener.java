/*
 * Handles taps on a video row's controls, with a TopicVideosActivity reached through the holder's
 * host. Modes 0 and 1 record happy or sad feedback, mode 2 plays the video, mode 3 loads its
 * notes, and any other mode opens the doubt screen. Modes 2 and 3 share one access gate. Free
 * content opens directly, and an active subject requires the stored device id to match this
 * device's ANDROID_ID, otherwise the user is sent to device registration and this screen is
 * finished. Anything else goes to the plan screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.model.VideoModel;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

public final class VideoActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its host must be a TopicVideosActivity, because every mode casts it to that type.
     */
    public final ContentAdapter holder;
    public final VideoModel video;

    public VideoActionClickListener(ContentAdapter contentAdapter, VideoModel videoModel, int i) {
        this.mode = i;
        this.holder = contentAdapter;
        this.video = videoModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The toast is shown before recordEmojiFeedback is called, so it does not depend
                // on that call's outcome.
                Toast.makeText((TopicVideosActivity) this.holder.host, "Thanks for feedback", Toast.LENGTH_SHORT).show();
                TopicVideosActivity topicVideosActivity = (TopicVideosActivity) this.holder.host;
                TopicVideosActivity.recordEmojiFeedback(topicVideosActivity, topicVideosActivity.subjectModel, this.video, "happy");
                return;
            case 1:
                Toast.makeText((TopicVideosActivity) this.holder.host, "Thanks for feedback", Toast.LENGTH_SHORT).show();
                TopicVideosActivity topicVideosActivity2 = (TopicVideosActivity) this.holder.host;
                TopicVideosActivity.recordEmojiFeedback(topicVideosActivity2, topicVideosActivity2.subjectModel, this.video, "sad");
                return;
            case 2:
                VideoModel videoModel = this.video;
                // Free when the video's plan equals Free in any letter case, or when the whole
                // subject is free. getPlan must be non-null.
                if (videoModel.getPlan().equalsIgnoreCase("Free") || ((TopicVideosActivity) this.holder.host).subjectModel.isFree()) {
                    Intent intent = new Intent((TopicVideosActivity) this.holder.host, VideoPlayerActivity.class);
                    intent.putExtra("videoModel", videoModel);
                    TopicVideosActivity topicVideosActivity3 = (TopicVideosActivity) this.holder.host;
                    // paid mirrors isActive, so a free video in an active subject still starts
                    // with paid set to true.
                    if (topicVideosActivity3.subjectModel.isActive()) {
                        intent.putExtra("paid", true);
                    } else {
                        intent.putExtra("paid", false);
                    }
                    topicVideosActivity3.startActivity(intent);
                    return;
                }
                TopicVideosActivity topicVideosActivity4 = (TopicVideosActivity) this.holder.host;
                if (topicVideosActivity4.subjectModel.isActive()) {
                    // A non-free video in an active subject plays only when getDeviceId, which
                    // must be non-null, equals Settings.Secure ANDROID_ID.
                    if (topicVideosActivity4.subjectModel.getDeviceId().equals(Settings.Secure.getString(topicVideosActivity4.getContentResolver(), "android_id"))) {
                        topicVideosActivity4.startActivity(new Intent(topicVideosActivity4, VideoPlayerActivity.class).putExtra("paid", true).putExtra("videoModel", videoModel));
                        return;
                    }
                    topicVideosActivity4.startActivity(new Intent(topicVideosActivity4, DeviceRegisterActivity.class).putExtra("subjectModel", topicVideosActivity4.subjectModel));
                    // finish removes the video list from the back stack, so leaving registration
                    // does not return to it.
                    topicVideosActivity4.finish();
                    return;
                }
                // Neither free nor active: the plan screen opens, and this screen stays open.
                topicVideosActivity4.startActivity(new Intent(topicVideosActivity4, SubjectPlanActivity.class).putExtra("subjectModel", topicVideosActivity4.subjectModel));
                return;
            case 3:
                VideoModel videoModel2 = this.video;
                if (videoModel2.getPlan().equalsIgnoreCase("Free") || ((TopicVideosActivity) this.holder.host).subjectModel.isFree()) {
                    // Same gate as mode 2, but notes load inside this activity instead of a player
                    // starting.
                    TopicVideosActivity.loadVideoNotes((TopicVideosActivity) this.holder.host, videoModel2);
                    return;
                }
                TopicVideosActivity topicVideosActivity5 = (TopicVideosActivity) this.holder.host;
                if (topicVideosActivity5.subjectModel.isActive()) {
                    if (topicVideosActivity5.subjectModel.getDeviceId().equals(Settings.Secure.getString(topicVideosActivity5.getContentResolver(), "android_id"))) {
                        TopicVideosActivity.loadVideoNotes(topicVideosActivity5, videoModel2);
                        return;
                    }
                    topicVideosActivity5.startActivity(new Intent(topicVideosActivity5, DeviceRegisterActivity.class).putExtra("subjectModel", topicVideosActivity5.subjectModel));
                    topicVideosActivity5.finish();
                    return;
                }
                topicVideosActivity5.startActivity(new Intent(topicVideosActivity5, SubjectPlanActivity.class).putExtra("subjectModel", topicVideosActivity5.subjectModel));
                return;
            default:
                TopicVideosActivity topicVideosActivity6 = (TopicVideosActivity) this.holder.host;
                VideoModel videoModel3 = this.video;
                // Unlike modes 2 and 3, this gate checks isActive first, so an active subject
                // needs the device match even when it is also free.
                if (topicVideosActivity6.subjectModel.isActive()) {
                    if (topicVideosActivity6.subjectModel.getDeviceId().equals(Settings.Secure.getString(topicVideosActivity6.getContentResolver(), "android_id"))) {
                        topicVideosActivity6.startActivity(new Intent(topicVideosActivity6, VideoDoubtActivity.class).putExtra("subjectModel", topicVideosActivity6.subjectModel).putExtra("chapterModel", topicVideosActivity6.chapterModel).putExtra("topicModel", topicVideosActivity6.topicModel).putExtra("videoModel", videoModel3));
                        return;
                    }
                    topicVideosActivity6.startActivity(new Intent(topicVideosActivity6, DeviceRegisterActivity.class).putExtra("subjectModel", topicVideosActivity6.subjectModel));
                    topicVideosActivity6.finish();
                    return;
                } else if (topicVideosActivity6.subjectModel.isFree()) {
                    if (topicVideosActivity6.subjectModel.isDoubtOpen()) {
                        topicVideosActivity6.startActivity(new Intent(topicVideosActivity6, VideoDoubtActivity.class).putExtra("subjectModel", topicVideosActivity6.subjectModel).putExtra("chapterModel", topicVideosActivity6.chapterModel).putExtra("topicModel", topicVideosActivity6.topicModel).putExtra("videoModel", videoModel3));
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(topicVideosActivity6);
                    builder.setMessage("Doubt feature is not available for this subject");
                    builder.setNeutralButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                } else {
                    // Neither active nor free: the user is sent to the plan screen.
                    topicVideosActivity6.startActivity(new Intent(topicVideosActivity6, SubjectPlanActivity.class).putExtra("subjectModel", topicVideosActivity6.subjectModel));
                    return;
                }
        }
    }
}
