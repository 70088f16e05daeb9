/*
 * Feeds a paged list of receipts to a RecyclerView. Null entries become a progress row and real
 * entries a row with the message and an optional image. Binding the last row is what asks
 * loadMoreListener for the next page, so paging depends on the owner filling and trimming the same
 * receipts list the adapter reads.
 */
package com.core.main.adapters;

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
import app.model.ReceiptModel;

/**
 * Receipt rows of OfflinePaymentActivity: the message and, if any, the image at the screen width
 * and the stored aspect ratio. A null entry is the loading row. The last row asks for the next
 * page.
 */
public final class ReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<ReceiptModel> receipts;
    /**
     * screenWidth is the width every receipt image is drawn at; screenHeight is not read here.
     */
    public int screenWidth, screenHeight;
    public OnLoadMoreListener loadMoreListener;

    public ReceiptAdapter(Activity activity, List<ReceiptModel> receipts) {
        this.activity = activity;
        this.receipts = receipts;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the null loading entry and 0 a real receipt; onCreateViewHolder relies
        // on the same two values.
        return receipts.get(position) == null ? 1 : 0;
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
        ReceiptModel receipt = receipts.get(position);
        if (receipt != null) {
            ShimmerPlaceholderHolder row = (ShimmerPlaceholderHolder) holder;
            row.solutionText.setText(receipt.getMessage());
            row.solutionText.setVisibility(receipt.getMessage() == null || receipt.getMessage().isEmpty() ? View.GONE : View.VISIBLE);
            // The image is shown only when all three image fields are present and the width is
            // positive, since the width is the divisor below. Otherwise the image view is hidden,
            // so a recycled row does not keep an old picture.
            if (receipt.getImageUrl() != null && receipt.getImageHeight() != null && receipt.getImageWidth() != null && receipt.getImageWidth() > 0) {
                row.solutionImage.getLayoutParams().width = screenWidth;
                // The height keeps the stored aspect ratio in integer math: a width of 1080 and an
                // 800x600 image give 1080*600/800 = 810.
                row.solutionImage.getLayoutParams().height = screenWidth * receipt.getImageHeight() / receipt.getImageWidth();
                row.solutionImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(receipt.getImageUrl()).into(row.solutionImage);
            } else {
                row.solutionImage.setVisibility(View.GONE);
            }
        }
        // This fires for the last position whether it holds a receipt or the null loading row, and
        // passes the current count. It can fire again each time that row is rebound.
        if (position == receipts.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(receipts.size());
        }
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }
}
