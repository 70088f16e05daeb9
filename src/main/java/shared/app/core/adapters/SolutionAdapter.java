/*
 * Binds a list of solutions to rows. A null entry maps to view type 1, a progress row; any other
 * entry maps to type 0, a row with text and an optional image. Binding sizes the image to width x
 * and scales its height by the item's height over its width, then loads the image with Glide.
 * Whenever the last position binds, the load-more listener, if set, receives the current list
 * size.
 */
package shared.app.core.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;

import java.util.List;

import app.core.main.interfaces.OnLoadMoreListener;
import app.courses.ProgressItemHolder;
import app.courses.ShimmerPlaceholderHolder;
import app.model.SolutionItem;
import app.model.VideoModel;

/**
 * Solution rows of ViewMCQSolutionActivity: the text and, if any, the image at the screen width
 * (x) and the stored aspect ratio. A null entry is the loading row. The last row asks for the next
 * page.
 */
public final class SolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<SolutionItem> solutions;
    public final VideoModel videoModel;
    /**
     * x must be set by the owner before rows bind, since both the image width and its height
     * derive from it.
     */
    public int x, y;
    public OnLoadMoreListener loadMoreListener;

    public SolutionAdapter(Activity activity, List<SolutionItem> solutions, VideoModel videoModel) {
        this.activity = activity;
        this.solutions = solutions;
        this.videoModel = videoModel;
    }

    @Override
    public int getItemViewType(int position) {
        // Types must agree with onCreateViewHolder: 1 gives a ProgressItemHolder, and 0 gives the
        // solution row that onBindViewHolder casts to ShimmerPlaceholderHolder.
        return solutions.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new ProgressItemHolder(inflater.inflate(R.layout.row_progress, parent, false));
        }
        return new ShimmerPlaceholderHolder(inflater.inflate(R.layout.row_shimmer_placeholder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SolutionItem solution = solutions.get(position);
        // Loading rows have nothing to bind but still reach the load-more check below.
        if (solution != null) {
            ShimmerPlaceholderHolder row = (ShimmerPlaceholderHolder) holder;
            row.solutionText.setText(solution.getSolution());
            // Null or empty text hides the view, so an image-only solution leaves no blank line.
            row.solutionText.setVisibility(solution.getSolution() == null || solution.getSolution().isEmpty() ? View.GONE : View.VISIBLE);
            // The image shows only with a url and both sizes, and a width of zero or less is
            // rejected, so the division below never divides by zero.
            if (solution.getImageUrl() != null && solution.getImageHeight() != null && solution.getImageWidth() != null && solution.getImageWidth() > 0) {
                row.solutionImage.getLayoutParams().width = x;
                // This is integer math truncated toward zero. For example, x 1080, height 600 and
                // width 800 give 1080*600/800 = 810 pixels.
                row.solutionImage.getLayoutParams().height = x * solution.getImageHeight() / solution.getImageWidth();
                row.solutionImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(solution.getImageUrl()).into(row.solutionImage);
            } else {
                row.solutionImage.setVisibility(View.GONE);
            }
        }
        // Fires on every bind of the last row, including rebinds while scrolling, so the listener
        // can receive the same size repeatedly and must ignore duplicates.
        if (position == solutions.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(solutions.size());
        }
    }

    @Override
    public int getItemCount() {
        return solutions.size();
    }
}
