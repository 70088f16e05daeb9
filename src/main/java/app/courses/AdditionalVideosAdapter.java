package app.courses;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickHandler;
import app.model.SubjectModel;
import app.model.VideoModel;
import app.paging.LoadMoreCallback;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;

import java.util.ArrayList;

import repository.CouponRepository;

/**
 * The additional videos of a subject: one thumbnail card per video. A tap goes through ClickHandler
 * kind 4 (plan and device checks); DeferredCallback kind 7 stops the shimmer once the image loads.
 */
public final class AdditionalVideosAdapter extends RecyclerView.Adapter {
    public final AdditionalVideosActivity activity;
    public final ArrayList items;
    public final SubjectModel subjectModel;
    public final int screenHeight;
    public final int screenWidth;
    public final Handler handler = new Handler();
    // Asked for the next page when the row five from the end binds.
    public LoadMoreCallback listener;

    public AdditionalVideosAdapter(AdditionalVideosActivity activity, ArrayList items, SubjectModel subjectModel, int screenHeight, int screenWidth) {
        this.activity = activity;
        this.items = items;
        this.subjectModel = subjectModel;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbShimmerHolder(CouponRepository.inflate(parent, R.layout.row_thumb_shimmer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbShimmerHolder holder = (ThumbShimmerHolder) viewHolder;
        VideoModel videoModel = (VideoModel) items.get(position);
        if (position == items.size() - 5) {
            listener.onLoadMore();
        }
        // The thumbnail fills the screen width at its own aspect, at most 90% of the screen height.
        if (videoModel.getImageHeight() != null && videoModel.getImageWidth() != null) {
            double height = (screenWidth + 0.0) / videoModel.getImageWidth().intValue() * videoModel.getImageHeight().intValue();
            holder.thumbnail.getLayoutParams().height = (int) Math.min(height, screenHeight * 0.9d);
        }
        try {
            Glide.with(holder.thumbnail.getContext()).load(videoModel.getThumbnailUrl()).placeholder(R.drawable.placeholder).listener(new DeferredCallback(this, holder, videoModel, 7)).into(holder.thumbnail);
        } catch (Exception ignored) {
        }
        holder.itemView.setOnClickListener(new ClickHandler(4, this, videoModel));
    }
}
