package dialogs;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.ClickHandler;
import app.callbacks.ClickHandler2;
import app.brateria.listeners.LiveCommentsListener;
import app.callbacks.ShimmerLoadCallback;
import app.events.Event;
import app.model.TestModel;
import app.model.VideoModel;
import app.model.VideoSession;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;
import com.quanetix.brateria.player.LivePlayerActivity;

import repository.CouponRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A screen and up to three of its views, for one job chosen by kind:
 * 1 the mark sheet's marks read (MarkSheetViewActivity; button, database root, user),
 * 3 the live session node (LivePlayerActivity; player view, status icon, status holder),
 * 16 only carries the referral screen to ClickHandler2,
 * 19 the home bottom navigation (HomeActivity; home, materials and store fragments),
 * 20 the how-to-pay video (PaymentOptionsActivity; play button, thumbnail, shimmer).
 * The field names are the ones the helpers read; activity and host are the same screen.
 */
public final class DialogContext implements ValueEventListener, NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final Object activity, host;
    public final Object second, third, fourth;
    public final Object homeFragment, materialsFragment, storeFragment;
    public final Object reference, user, shimmerView;

    public DialogContext(Object activity, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.host = activity;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.homeFragment = second;
        this.materialsFragment = third;
        this.storeFragment = fourth;
        this.reference = third;
        this.user = fourth;
        this.shimmerView = fourth;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        switch (kind) {
            case 1: {
                // StudentsMarks/<testId>/<uid> holds the marks; no node means the test was not
                // taken, and then there is no certificate to open.
                MarkSheetViewActivity sheet = (MarkSheetViewActivity) activity;
                sheet.loadingDialog.dismiss();
                TestModel test = sheet.testModel;
                sheet.durationText.setText(test.getDuration());
                sheet.dateText.setText(new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(test.getStartTimestamp())));
                Long marks = snapshot.getValue(Long.class);
                if (marks == null) {
                    sheet.marks.setText("0");
                    sheet.status.setText("Not attempted");
                    ((View) second).setVisibility(View.GONE);
                    return;
                }
                sheet.marks.setText(String.valueOf(marks));
                Integer total = test.getTotalMarks();
                if (total != null && total > 0) {
                    sheet.marksPercentile.setText(String.format(Locale.US, "%.2f%%", marks * 100.0 / total));
                }
                sheet.status.setText("Attempted");
                ((View) second).setOnClickListener(new ClickHandler2(this, 2));
                return;
            }
            case 3: {
                // The session node names the video and whether the session is live; the player
                // is set up once, when the first value arrives.
                VideoSession session = snapshot.getValue(VideoSession.class);
                if (session == null) return;
                LivePlayerActivity live = (LivePlayerActivity) activity;
                live.sessionTitle = session.getTitle();
                live.titleView.setText(session.getTitle());
                boolean isLive = "live".equalsIgnoreCase(session.getSessionStatus());
                live.isLive = isLive;
                ((View) fourth).setVisibility(isLive ? View.VISIBLE : View.GONE);
                live.commentInput.setEnabled(session.isEnableCommentBox());
                if (live.videoId == null && session.getVideoUrl() != null) {
                    live.videoId = session.getVideoUrl();
                    ((YouTubePlayerView) second).initialize(live.getIntent().getStringExtra("apiKey"), live);
                }
                if (live.commentsQuery == null) {
                    // The comments (everyone's while live, else the user's own, as
                    // LiveCommentsPager pages them): the ten newest, then each one posted from now.
                    DatabaseReference comments = isLive
                            ? CouponRepository.childPath(live.rootRef, "Live", "PublicSessions", "AllComments").child(live.sessionId)
                            : CouponRepository.childPath(live.rootRef, "Live", "PublicSessions", "IndividualComments").child(live.currentUser.getUid()).child(live.sessionId);
                    live.commentsQuery = comments.orderByChild("orderKey");
                    live.commentsQuery.limitToFirst(10).addListenerForSingleValueEvent(new LiveCommentsListener(live, 2));
                    live.pinnedCommentsQuery = live.commentsQuery.endBefore(Event.getOrderKey(live));
                    live.pinnedCommentsQuery.addChildEventListener(live.pinnedCommentsListener);
                }
                return;
            }
            case 20: {
                // Data/Payment/HowToPayVideo: its thumbnail (the shimmer stops when it loads)
                // and a play button that opens it in the player.
                VideoModel video = snapshot.getValue(VideoModel.class);
                if (video == null) return;
                FragmentActivity screen = (FragmentActivity) activity;
                Glide.with(screen).load(video.getThumbnailUrl()).listener(new ShimmerLoadCallback(this, video, 1)).into((ImageView) third);
                ((View) second).setOnClickListener(new ClickHandler(14, this, video));
                return;
            }
            default:
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        if (kind == 1) ((MarkSheetViewActivity) activity).loadingDialog.dismiss();
        if (kind == 20) ((ShimmerFrameLayout) shimmerView).hideShimmer();
    }

    /** Bottom navigation: shows the item's fragment in home_frame. */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Object fragment;
        int id = item.getItemId();
        if (id == R.id.nav_home) fragment = homeFragment;
        else if (id == R.id.store) fragment = storeFragment;
        else if (id == R.id.nav_materials) fragment = materialsFragment;
        else return false;
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_frame, (Fragment) fragment, null).commit();
        return true;
    }
}
