package com.quanetix.brateria.extra_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.model.VideoModel;

import static org.junit.Assert.assertEquals;

/**
 * Checks the experts' review list: each row opens the video player for its review, and reviews
 * load in pages of ten as the list scrolls. Because the RecyclerView is never laid out by a window
 * here, the list helper measures it and lays it out at 1080×1920 before rows are looked up.
 * Without that layout, no view holders are bound.
 */
public class ExpertsReviewActivityTest extends AppTest {
    private static RecyclerView list(ExpertsReviewActivity experts) {
        RecyclerView list = experts.findViewById(R.id.experts_review_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aReviewOpensItsVideo() {
        ExpertsReviewActivity experts = start(ExpertsReviewActivity.class);
        RecyclerView list = list(experts);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second review, so the player receives expert2 as its videoModel extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("expert2", ((VideoModel) next.getSerializableExtra("videoModel")).getVideoId());
    }

    @Test
    public void laterReviewsArriveInPagesOfTen() {
        // Adds expert3 to expert15, 13 more reviews for 15 in all, with zero-padded order keys
        // (003 to 015), so text order matches number order.
        for (int i = 3; i <= 15; i++) {
            Map<String, Object> review = new HashMap<>();
            review.put("videoId", "expert" + i);
            review.put("orderKey", String.format("%03d", i));
            review.put("thumbnailUrl", "https://example.invalid/img/thumb/expert" + i + ".jpg");
            FirebaseDatabase.getInstance().getReference("Data/Info/Home/Experts/Reviews/expert" + i).setValue(review);
        }
        ExpertsReviewActivity experts = start(ExpertsReviewActivity.class);
        // Only the first ten arrive when the screen opens.
        assertEquals(10, experts.reviews.size());
        RecyclerView list = list(experts);
        list.scrollToPosition(5);
        // Scrolling near the end and laying out again triggers the next page; three seconds of
        // idle app time let it load, bringing the count to 15 with expert15 last at index 14.
        list.layout(0, 0, 1080, 1920);
        idleFor(3000);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("expert15", ((VideoModel) experts.reviews.get(14)).getVideoId());
    }
}
