/*
 * Shows one video's doubts in a RecyclerView: null list entries become progress rows and the
 * others become doubt rows. Binding a doubt row fills its text, time and video name, sizes its
 * image from the stored dimensions, loads it with Glide, and starts one-shot Firebase reads for
 * the solution state and the newest solution. Callers must set loader, screenWidth and
 * maxImageHeight before rows bind, since binding reads all three.
 */
package app.courses;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.DoubtItem;
import app.model.TopicModel;
import app.model.VideoModel;
import app.listeners.DoubtPageLoader;
import app.callbacks.ClickHandler;
import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;
import events.DoubtSolutionListener;
import listeners.MultiEventListener;

public final class VideoDoubtsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public final DatabaseReference databaseRoot;
    public final VideoDoubtActivity activity;
    public final VideoDoubtActivity host;
    /**
     * Raw list of DoubtItem entries, with null entries marking the loading row.
     */
    public final ArrayList doubts;
    public final VideoModel videoInfo;
    public final TopicModel topicInfo;
    public DoubtPageLoader loader;
    public final FirebaseUser currentUser;
    public final Handler handler;
    public int screenWidth;
    public int maxImageHeight;

    public VideoDoubtsAdapter(VideoDoubtActivity activity, ArrayList doubts, TopicModel topicInfo, VideoModel videoModel, VideoDoubtActivity host) {
        super();
        this.databaseRoot = FirebaseDatabase.getInstance().getReference();
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        this.handler = new Handler();
        this.doubts = doubts;
        this.activity = activity;
        this.videoInfo = videoModel;
        this.topicInfo = topicInfo;
        this.host = host;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 1 (progress row), and anything else maps to type 0 (doubt
        // row).
        return this.doubts.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {
            case 0:
                View view = CouponRepository.inflate(parent, R.layout.row_doubt_item, parent, false);
                return new DoubtViewHolder(view);
            case 1:
                view = CouponRepository.inflate(parent, R.layout.row_progress, parent, false);
                ProgressItemHolder holder = new ProgressItemHolder(view);
                holder.loadingView = view;
                ProgressBar progressBar = view.findViewById(R.id.progressBar1);
                return holder;
            default:
                // Only types 0 and 1 come from getItemViewType, so this branch is not reached by
                // them.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_base, int i) {
        if (holder_base.getItemViewType() == 0) {
            DoubtViewHolder holder = (DoubtViewHolder) holder_base;
            DoubtItem d = (DoubtItem) this.doubts.get(i);
            // Paging starts when the fifth item from the end binds. With 20 items, that is index
            // 15. With fewer than 5 items, the target is negative and never matches, so no load is
            // triggered.
            if (i == this.doubts.size() - 5)
                loader.onLoadMore();
            if (d.getDoubt().isEmpty())
                holder.doubtText.setVisibility(View.GONE);
            else {
                holder.doubtText.setVisibility(View.VISIBLE);
                holder.doubtText.setText(d.getDoubt());
            }
            // Locale.US keeps the weekday and month names in English whatever the device locale
            // is.
            SimpleDateFormat format = new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US);
            // getTime is read as epoch milliseconds, as the Date constructor expects.
            String s = format.format(new Date(d.getTime()));
            holder.timeText.setText(s);
            String videoName = videoInfo.getVideoName();

            holder.videoNameText.setText(videoName);

            // A null URL hides the image, through the else branch at the end. An empty URL also
            // hides it, but the Glide load below still runs.
            if (d.getImageUrl() != null) {
                if (d.getImageUrl().isEmpty())
                    holder.doubtImage.setVisibility(View.GONE);
                else {
                    holder.doubtImage.setPadding(5,5,5,5);
                    holder.doubtImage.setVisibility(View.VISIBLE);
                }
                if (d.getImageUrl() != null && !d.getImageUrl().isEmpty()) {

                    if (d.getImageHeight() != null && d.getImageWidth() != null) {
                        double MAX_PROPORTION = 0.45;
                        double height, imageHeight, width;
                        // A width-to-height ratio under 0.45 marks a tall image, which gets a
                        // fixed 85% of maxImageHeight. For 400x1000, the ratio is 0.4, so with
                        // maxImageHeight 1000 the height is 850.
                        if ((d.getImageWidth() + 0.0) / (d.getImageHeight() + 0.0) < MAX_PROPORTION) {
                            height = (int) (0.85 * this.maxImageHeight);

                        } else {

                            // Pixel dimensions are turned into dp by dividing by density and
                            // rounding half up. For example, at density 2 a 800x1200 image becomes
                            // 400x600, and with screenWidth 360 the height is 600*0.9 = 540. If
                            // maxImageHeight were 500, that would drop to 450.
                            imageHeight = (int) (d.getImageHeight() / (this.activity.getResources().getDisplayMetrics().density) + 0.5);
                            width = (int) (d.getImageWidth() / (this.activity.getResources().getDisplayMetrics().density) + 0.5);
                            // Scale to the screen width; above the maximum height, fall back to 90% of it
                            height = imageHeight * ((this.screenWidth + 0.0) / (width + 0.0));
                            if (height > this.maxImageHeight)
                                height = (int) (0.9 * this.maxImageHeight);
                        }
                        holder.doubtImage.getLayoutParams().height = (int) height;
                    } else {
                        // Without stored dimensions, the image gets a fixed height of 550 and is
                        // center-cropped to fill it.
                        double newHeight = 550.0;
                        holder.doubtImage.getLayoutParams().height = (int) newHeight;
                        holder.doubtImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                // A failure while building the request is caught and ignored, so the rest of the
                // row still binds.
                try {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.doubtImage.getContext()).load(d.getImageUrl()).placeholder(R.drawable.placeholder)).listener(new DeferredCallback(
                            this,
                            holder,
                            d, 1
                    )).into(holder.doubtImage);
                } catch (Exception e) {

                }
            } else
                holder.doubtImage.setVisibility(View.GONE);
            // This reads once whether the doubt has solutions. The path is keyed by class,
            // subject, chapter, topic, video, user and doubt id. Here the topic comes from
            // topicInfo, while the solutions path below uses the doubt's own topic id. currentUser
            // must be non-null, or this line throws.
            DatabaseReference refHasSolutions = CouponRepository.childPath(databaseRoot,"Data", "Doubts", "HasSolutions").child(d.getClassId()).child(d.getSubjectId()).child(d.getChapterId()).child(topicInfo.getTopicId()).child(d.getVideoId()).child(currentUser.getUid()).child(d.getDoubtId());
            refHasSolutions.addListenerForSingleValueEvent(new MultiEventListener(holder, 1));
            DatabaseReference doubtSolutionsRef = databaseRoot.child("Data").child("Doubts").child("Solutions").child(d.getClassId()).child(d.getSubjectId()).child(d.getChapterId()).child(d.getTopicId()).child(d.getVideoId()).child(currentUser.getUid()).child(d.getDoubtId());
            // Ordering by "time" and keeping the last one fetches only the newest solution, read
            // once rather than watched.
            doubtSolutionsRef.orderByChild("time").limitToLast(1).addListenerForSingleValueEvent(new DoubtSolutionListener(this, holder, d, 5));
            View.OnClickListener viewSolutionsClickListener = new ClickHandler(1, this, d);

            // The listener is reset on every bind, so a recycled holder acts on its current doubt.
            holder.actionButton.setOnClickListener(viewSolutionsClickListener);

        }

    }

    @Override
    public int getItemCount() {
        return this.doubts.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return i;
    }
}
