package com.core.main.listeners;

import com.quanetix.brateria.general_activities.OfflinePaymentActivity;

/**
 * Runs after a page request of OfflinePaymentActivity: removes the loading row (the last of size
 * rows), shows the receipts the page brought, and allows another page only after a full one.
 */
public final class DelayedReloadTask implements Runnable {
    public final OfflinePaymentActivity activity;
    public final int size;

    public DelayedReloadTask(OfflinePaymentActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        if (size > 0 && size <= activity.receipts.size() && activity.receipts.get(size - 1) == null) {
            activity.receipts.remove(size - 1);
            activity.adapter.notifyItemRemoved(size - 1);
        }
        int start = activity.receipts.size();
        activity.receipts.addAll(activity.pendingReceipts);
        activity.adapter.notifyItemRangeInserted(start, activity.pendingReceipts.size());
        activity.pendingReceipts.clear();
        activity.canLoadMore = activity.scrollPosition == 10;
        activity.isLoading = activity.canLoadMore;
    }
}
