/*
 * Binds a paged list of doubts to rows: null entries render as progress rows (view type 1) and
 * others as doubt rows (type 0). Binding a doubt row near the end asks pageLoader for the next
 * page. Each bind fills the text and time directly, sizes and loads the attached image with Glide,
 * then starts two one-shot Realtime Database reads, one for the video name and one for this user's
 * latest solution, whose listeners update the holder later. pageLoader, maxImageHeight and
 * contentWidth are set by the host before rows bind.
 */
package app.courses;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.firebase.ResultListener;
import app.listeners.DoubtRepliesListener;
import app.model.DoubtItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import events.DoubtSolutionListener;
import listeners.DoubtClickListener;
import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;

public final class DoubtsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference();
    /**
     * Captured once at construction; getUid is called on it in every bind, so a signed-out user
     * makes binding a doubt row throw.
     */
    public final FirebaseUser currentUser =
            FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Raw list of DoubtItem; a null entry stands for the loading row.
     */
    public final ArrayList doubts;
    public final Handler handler = new Handler();

    public DoubtRepliesListener pageLoader;
    public final AllDoubtReplyActivity activity;
    public final AllDoubtReplyActivity replyActivity;
    /**
     * Upper bound for image heights; both this and contentWidth stay 0 until the host assigns
     * them.
     */
    public int maxImageHeight;
    public int contentWidth;

    public DoubtsAdapter(AllDoubtReplyActivity activity,
            ArrayList list, AllDoubtReplyActivity replyActivity) {
        this.doubts = list;
        this.activity = activity;
        this.replyActivity = replyActivity;
    }

    @Override
    public final int getItemCount() {
        return this.doubts.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return this.doubts.get(position) == null ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder.getItemViewType() == 0) {
            DoubtItemHolder itemHolder = (DoubtItemHolder) holder;
            DoubtItem doubt = (DoubtItem) this.doubts.get(i);
            // Example: with 20 items, binding position 15 calls onLoadMore; with fewer than 5
            // items n is negative and no load is triggered, and binding the same position again
            // calls it again.
            final int n = this.doubts.size() - 5;
            if (i == n) {
                this.pageLoader.onLoadMore();
            }

            // getDoubt must not return null here, since isEmpty is called on it directly.
            if (doubt.getDoubt().isEmpty()) {
                itemHolder.doubtText.setVisibility(View.GONE);
            } else {
                itemHolder.doubtText.setVisibility(View.VISIBLE);
                itemHolder.doubtText.setText(doubt.getDoubt());
            }

            //time
            Long timeMillis = doubt.getTime();
            // h gives the hour without a leading zero, and Locale.US keeps day and month names in
            // English whatever the device locale is.
            String pattern = "h:mm a, EEE, d MMM yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            // getTime returns a Long that is unboxed here, so a doubt without a time throws.
            Date date = new Date(timeMillis);
            String formattedTime = sdf.format(date);
            itemHolder.timeText.setText(formattedTime);

            // Only a null URL skips image handling; an empty URL hides the view yet still reaches
            // the Glide call below.
            if (doubt.getImageUrl() != null) {

                ImageView imageView = itemHolder.imageView;

                if (doubt.getImageUrl().isEmpty()) {
                    itemHolder.imageView.setVisibility(View.GONE);
                } else {
                    imageView.setPadding(5, 5, 5, 5);
                    itemHolder.imageView.setVisibility(View.VISIBLE);
                }

                if (doubt.getImageUrl() != null && !doubt.getImageUrl().isEmpty()) {
                    double imageTargetHeight;
                    if (doubt.getImageHeight() != null && doubt.getImageWidth() != null) {

                        // Width over height. For example, 400 wide by 1000 tall gives 0.4, which
                        // is below 0.45 and takes the fixed-height branch.
                        double imageAspectRatio =
                                ((double) doubt.getImageWidth() + 0.0)
                                        / ((double) doubt.getImageHeight() + 0.0);

                        if (imageAspectRatio < 0.45) {
                            // Such very tall images get a fixed height of 85 percent of
                            // maxImageHeight instead of a scaled one.
                            imageTargetHeight = (int) (maxImageHeight * 0.85);
                        } else {
                            // Both values are converted to density-independent units and rounded
                            // by adding 0.5 before truncating. displayedWidth comes from the image
                            // height and displayedHeight from the width, so the target works out
                            // to roughly contentWidth times height over width.
                            int displayedWidth = (int) (doubt.getImageHeight()
                                    / activity.getResources().getDisplayMetrics().density + 0.5);
                            int displayedHeight = (int) (doubt.getImageWidth()
                                    / activity.getResources().getDisplayMetrics().density + 0.5);
                            double heightRatio =
                                    ((double) contentWidth + 0.0) / ((double) displayedHeight + 0.0);
                            // Example: density 2 and a 800-wide, 600-tall image give 300 and 400;
                            // with contentWidth 1000 the ratio is 2.5 and the target is 750, which
                            // becomes 630 if maxImageHeight is 700.
                            double imageAspectTarget = displayedWidth * heightRatio;
                            // A height above maxImageHeight is replaced by 90 percent of
                            // maxImageHeight.
                            if (imageAspectTarget > maxImageHeight) {
                                imageTargetHeight = (int) (maxImageHeight * 0.9);
                            } else {
                                imageTargetHeight = imageAspectTarget;
                            }
                        }
                        itemHolder.imageView.getLayoutParams().height =
                                (int) (imageTargetHeight);
                    } else {
                        // Without stored dimensions the image gets a fixed 550 px height and is
                        // center-cropped to fill it.
                        itemHolder.imageView.getLayoutParams().height = 550;
                        itemHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                // DeferredCallback with mode 0 is notified of the load result; any exception from
                // the load setup is swallowed, so the rest of the row still binds.
                try {
                    ((RequestBuilder) Glide.with(itemHolder.imageView.getContext())
                            .load(doubt.getImageUrl())
                            .placeholder(R.drawable.info_placeholder))
                            .listener(new DeferredCallback(this, itemHolder, doubt, 0))
                            .into(itemHolder.imageView);
                } catch (Exception ignored) {
                }
            } else {
                itemHolder.imageView.setVisibility(View.GONE);
            }

            //video name
            DatabaseReference videoRef = CouponRepository.childPath(this.dbRef, "Data", "Videos",
                    "TopicVideos");
            DatabaseReference classRef = videoRef.child(doubt.getClassId());
            DatabaseReference subjectRef = classRef.child(doubt.getSubjectId());
            DatabaseReference batchRef = subjectRef.child(doubt.getChapterId());
            DatabaseReference topicRef = batchRef.child(doubt.getTopicId());
            topicRef.child(doubt.getVideoId()).child("videoName").addListenerForSingleValueEvent(
                    new ResultListener(itemHolder, 2));

            //check for solution
            this.dbRef.child("Data").child("Doubts").child("Solutions").child(doubt.getClassId())
                    .child(doubt.getSubjectId()).child(doubt.getChapterId())
                    .child(doubt.getTopicId()).child(doubt.getVideoId()).child(currentUser.getUid())
                    .child(doubt.getDoubtId()).orderByChild("time").limitToLast(1)
                    .addListenerForSingleValueEvent(
                            new DoubtSolutionListener(this, itemHolder, doubt, 4));

            Button replyButton = itemHolder.replyButton;

            replyButton.setVisibility(View.VISIBLE);
            // The reply button is shown on every doubt row, and its click goes to
            // DoubtClickListener in mode 2 with this adapter and the doubt.
            replyButton.setOnClickListener(new DoubtClickListener(2, this, doubt));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // A view type other than 0 or 1 leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case 0:
                View view = CouponRepository.inflate(parent, R.layout.row_doubt, parent,
                        false);

                viewHolder = new DoubtItemHolder(view);

                break;

            case 1:
                View view3 = CouponRepository.inflate(parent, R.layout.row_progress, parent,
                        false);

                ProgressItemHolder progressHolder = new ProgressItemHolder(view3);
                // ProgressItemHolder does not set loadingView in its constructor, so the adapter
                // assigns it right after creating the holder.
                progressHolder.loadingView = view3;
                ProgressBar loadingBar =
                        progressHolder.loadingView.findViewById(R.id.progressBar1);
                viewHolder = progressHolder;
                break;

            default:
                break;
        }
        return viewHolder;
    }
}
