/*
 * Runnable that carries one target object and one int, and when run performs one of many small
 * deferred actions picked by kind. Kinds 0, 6, 9, 10, 11, 12 and the default finish a paging step
 * on a list screen. They drop the placeholder row at position - 1, append the buffered page,
 * refresh the adapter and reopen loading. The other kinds pass the int on to a menu view, a
 * service, a font callback, a list of init callbacks, a message reader or a message source. The
 * second constructor always builds kind 4 over a copy of the init callback list.
 */
package app.callbacks;

import E0.SystemForegroundService;

import app.bridge.TypedWrapper;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.quanetix.brateria.live_test.RankHoldersActivity;

import com.google.common.base.Preconditions;
import font.FontCallback;
import menu.MenuItemView;
import startup.InitCallback;
import stream.StreamState;
import tracing.TaskScope;
import tracing.TaskTracer;
import transport.MessageReader;
import transport.MessageSource;
import util.Checks;

import java.util.ArrayList;
import java.util.List;

public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Used as a list position by the paging kinds, and as a count, state or argument by the
     * others.
     */
    public final int position;

    public PostedTask(Object obj, int position, int kind) {
        this.kind = kind;
        this.target = obj;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Posted by RankHoldersListener.onLoadMore with the list size after its null
                // placeholder was appended; size 21 means the placeholder sits at index 20.
                RankHoldersActivity rankHoldersActivity = (RankHoldersActivity) this.target;
                rankHoldersActivity.rankItems.remove(this.position - 1);
                rankHoldersActivity.rankAdapter.notifyItemRemoved(this.position);
                // Appends whatever holderItems holds when this runs; onLoadMore clears it before
                // its query, so a query still unfinished after the delay adds nothing.
                rankHoldersActivity.rankItems.addAll(rankHoldersActivity.holderItems);
                rankHoldersActivity.rankAdapter.notifyDataSetChanged();
                // Setting isLoading lets RankHoldersListener.onLoadMore request the following
                // page.
                rankHoldersActivity.isLoading = true;
                return;
            case 1:
                ((MenuItemView) this.target).updateState(this.position);
                return;
            case 2:
                ((SystemForegroundService) this.target).e.cancel(this.position);
                return;
            case 3:
                // target wraps the callback; when the wrapped callback is null nothing happens,
                // otherwise it receives the int through onFailed.
                FontCallback callback = (FontCallback) ((TypedWrapper) this.target).target;
                if (callback != null) {
                    callback.onFailed(this.position);
                    return;
                }
                return;
            case 4:
                // Notifies every init callback; only state 1 reaches them.
                int mode = this.position, i;
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                if (mode != 1) {
                    // Any other state only touches each element through getClass, which throws on
                    // a null entry but calls no callback.
                    for (i = 0; i < size; i++) ((InitCallback) arrayList.get(i)).getClass();
                } else {
                    for (i = 0; i < size; i++) ((InitCallback) arrayList.get(i)).onInitialized();
                    return;
                }
                return;
            case 5:
                ((com.google.android.material.datepicker.j_2) this.target).h.k0(this.position);
                return;
            case 6:
                // Kinds 6, 9, 10, 11, 12 and the default repeat kind 0's steps on other screens,
                // each with its own list, buffered page, adapter and flag.
                ExpertsReviewActivity expertsReviewActivity = (ExpertsReviewActivity) this.target;
                expertsReviewActivity.reviews.remove(this.position - 1);
                expertsReviewActivity.adapter.notifyItemRemoved(this.position);
                expertsReviewActivity.reviews.addAll(expertsReviewActivity.reviewCache);
                expertsReviewActivity.adapter.notifyDataSetChanged();
                expertsReviewActivity.loading = true;
                return;
            case 7: {
                StreamState subscriber = (StreamState) this.target;
                try {
                    // The delivery runs inside a traced task. The inner catch touches the scope
                    // again and attaches any failure from that to the original error as suppressed
                    // before rethrowing.
                    TaskTracer.startTask();
                    TaskScope scope;
                    try {
                        scope = TaskTracer.taskScope;
                        scope.getClass();
                        MessageReader reader = subscriber.reader;
                        int count = this.position;
                        reader.getClass();
                        // A count of zero or less throws IllegalArgumentException, which the outer
                        // catch hands to the subscriber's handleError instead of letting it escape
                        // run.
                        Preconditions.checkArgument(count > 0, "numMessages must be > 0");
                        // On a closed reader the request is dropped; otherwise the count is added
                        // to pendingDeliveries before deliver runs, so deliver sees the new
                        // demand.
                        if (!reader.isClosed()) {
                            reader.pendingDeliveries += (long) count;
                            reader.deliver();
                        }
                    } catch (Throwable th) {
                        try {
                            TaskTracer.taskScope.getClass();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(suppressed);
                        }
                        throw th;
                    }
                    scope.getClass();
                } catch (Throwable th) {
                    subscriber.handleError(th);
                }
                return;
            }
            case 8:
                MessageSource source = (MessageSource) this.target;
                // The int is forwarded as the request count to the source's delegate.
                source.delegate.request(this.position);
                return;
            case 9:
                AllDoubtReplyActivity allDoubtReplyActivity = (AllDoubtReplyActivity) this.target;
                allDoubtReplyActivity.replies.remove(this.position - 1);
                allDoubtReplyActivity.repliesAdapter.notifyItemRemoved(this.position);
                allDoubtReplyActivity.replies.addAll(allDoubtReplyActivity.doubts);
                allDoubtReplyActivity.repliesAdapter.notifyDataSetChanged();
                allDoubtReplyActivity.isLoading = true;
                return;
            case 10:
                DoubtSolutionActivity doubtSolutionActivity = (DoubtSolutionActivity) this.target;
                doubtSolutionActivity.solutionList.remove(this.position - 1);
                doubtSolutionActivity.solutionAdapter.notifyItemRemoved(this.position);
                doubtSolutionActivity.solutionList.addAll(doubtSolutionActivity.pendingList);
                doubtSolutionActivity.solutionAdapter.notifyDataSetChanged();
                doubtSolutionActivity.isLoading = true;
                return;
            case 11:
                MyPurchasesActivity myPurchasesActivity = (MyPurchasesActivity) this.target;
                myPurchasesActivity.purchases.remove(this.position - 1);
                myPurchasesActivity.adapter.notifyItemRemoved(this.position);
                myPurchasesActivity.purchases.addAll(myPurchasesActivity.purchaseKeys);
                myPurchasesActivity.adapter.notifyDataSetChanged();
                myPurchasesActivity.loading = true;
                return;
            case 12:
                ReferralCodeUserActivity referralCodeUserActivity = (ReferralCodeUserActivity) target;
                referralCodeUserActivity.userList.remove(position - 1);
                referralCodeUserActivity.adapter.notifyItemRemoved(position);
                referralCodeUserActivity.userList.addAll(referralCodeUserActivity.itemList);
                referralCodeUserActivity.adapter.notifyDataSetChanged();
                referralCodeUserActivity.loading = true;
                return;
            default:
                VideoDoubtActivity videoDoubtActivity = (VideoDoubtActivity) target;
                videoDoubtActivity.doubts.remove(position - 1);
                videoDoubtActivity.adapter.notifyItemRemoved(position);
                videoDoubtActivity.doubts.addAll(videoDoubtActivity.pendingDoubts);
                videoDoubtActivity.adapter.notifyDataSetChanged();
                videoDoubtActivity.isRefreshing = true;
        }
    }

    /**
     * Always builds a kind 4 task, checking the list for null before copying it. Later changes to
     * the caller's list don't change which callbacks run. progressWeight becomes the state
     * compared with 1 in run, and the Throwable is not used.
     */
    public PostedTask(List callbacks, int progressWeight, Throwable th) {
        this.kind = 4;
        Checks.checkNotNull(callbacks, "initCallbacks cannot be null");
        this.target = new ArrayList(callbacks);
        this.position = progressWeight;
    }
}
