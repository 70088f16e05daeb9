/*
 * Checks the review details screen for a review with a picture and a review with only text. The
 * open helper reads the review post once from the database, turns it into a HomeFeedItem, and
 * passes it as the reviewModel extra.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.HomeFeedItem;

import static org.junit.Assert.assertEquals;

public class ReviewDetailsActivityTest extends AppTest {
    /** Opens the review as the home screen's review strip does, with the post as its extra. */
    private static ReviewDetailsActivity open(String review) {
        // A one-element array lets the anonymous listener hand back its result, since a captured
        // local must be effectively final.
        HomeFeedItem[] post = {null};
        FirebaseDatabase.getInstance().getReference("Data/Info/Home/Reviews/Posts/" + review).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // If this callback never fires, post[0] stays null and the screen is started with
                // a null extra.
                post[0] = snapshot.getValue(HomeFeedItem.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // idle() comes before start so the listener has filled post[0]. Starting first would pass
        // null.
        idle();
        return start(ReviewDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReviewDetailsActivity.class).putExtra("reviewModel", post[0]));
    }

    @Test
    public void showsTheWholeReviewWithItsPicture() {
        ReviewDetailsActivity details = open("review2");
        assertEquals("I took every Sunday live test. My marks went from 9 to 18 out of 20 in three months.",
                ((TextView) details.findViewById(R.id.review_text)).getText().toString());
        // review2 shows its image view, while review1 in the next test hides it with GONE, so the
        // layout leaves no empty space.
        assertEquals(View.VISIBLE, details.findViewById(R.id.review_image).getVisibility());
    }

    @Test
    public void aTextReviewHasNoPicture() {
        ReviewDetailsActivity details = open("review1");
        assertEquals(View.GONE, details.findViewById(R.id.review_image).getVisibility());
    }
}
