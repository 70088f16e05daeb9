package com.quanetix.brateria.player;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.DoubtSolutionActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.model.VideoSession;

import static com.quanetix.brateria.general_activities.TopicVideosActivityTest.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LivePlayerActivityTest extends AppTest {
    static final String LIVE = "Live/PublicSessions/";

    static LivePlayerActivity open() {
        return start(LivePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class)
                .putExtra("liveSessionModel", model(LIVE + "Sessions/live1", VideoSession.class)).putExtra("apiKey", "yt-key-1"));
    }

    static List<String> comments(LivePlayerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.live_community_comments_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return DoubtSolutionActivityTest.texts(list);
    }

    @Test
    public void explore() {
        LivePlayerActivity activity = open();
        System.out.println("DBG pinned " + ((TextView) activity.findViewById(R.id.live_community_comment_text)).getText()
                + " q " + ((TextView) activity.findViewById(R.id.live_community_question_text)).getText() + " title " + activity.titleView.getText()
                + " comments " + comments(activity));
        ((EditText) activity.findViewById(R.id.live_community_comment_input_text)).setText("Two roots: 2 and 3");
        activity.findViewById(R.id.live_community_comment_send_button).performClick();
        idle();
        System.out.println("DBG after " + valueAt(LIVE + "AllComments/live1") + " comments " + comments(activity) + " input " + ((EditText) activity.findViewById(R.id.live_community_comment_input_text)).getText());
    }
}
