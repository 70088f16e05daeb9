/*
 * Checks the guide video list. The first test clicks the first row and expects a player intent
 * carrying video guide1, plus a count of 1 under guide1 in the Firestore GuideVideo counter
 * document, which starts empty. The second test adds guide3 to guide12 with zero-padded order
 * keys, scrolls to row 5, and checks that the list grows to 12 items by loading a further page in
 * order.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivityTest;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.model.VideoModel;

import static org.junit.Assert.assertEquals;

public class GuideActivityTest extends AppTest {
    @Test
    public void aGuideVideoIsCountedAndPlays() {
        // The counter document is created empty first, so the click's count starts from nothing
        // and must read exactly 1.
        FirebaseFirestore.getInstance().collection("Counters").document("GuideVideo").set(new HashMap<>());
        GuideActivity guide = start(GuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.guide_recycler);
        HomeActivityTest.row(list, 0).performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("guide1", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
        assertEquals(1L, FirebaseFirestore.getInstance().collection("Counters").document("GuideVideo").get().getResult().get("guide1"));
    }

    @Test
    public void theNextPageStartsAfterTheLastVideoShown() {
        for (int i = 3; i <= 12; i++) {
            Map<String, Object> video = new HashMap<>();
            video.put("videoId", "guide" + i);
            // Zero padding keeps string order equal to number order: 003 to 012 sort as 3 to 12,
            // whereas an unpadded "10" would sort before "3".
            video.put("orderKey", String.format("%03d", i));
            FirebaseDatabase.getInstance().getReference("Data/Others/GuideVideos/guide" + i).setValue(video);
        }
        GuideActivity guide = start(GuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.guide_recycler);
        list.scrollToPosition(5);
        HomeActivityTest.row(list, 5);
        idle();
        // Twelve items means the two existing records plus the ten added. With those two first,
        // guide3 to guide12 take indices 2 to 11, so index 10 being guide11 shows that order is
        // kept across pages.
        assertEquals(12, guide.items.size());
        assertEquals("guide11", ((VideoModel) guide.items.get(10)).getVideoId());
    }
}
