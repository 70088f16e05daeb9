/*
 * Runs one small deferred job as a Runnable, choosing the job by taskId and casting target to the
 * type that job needs. A caller builds an ActionRunner with a target and an id, then posts or
 * executes it. run dispatches through a single when expression, so a target of the wrong type for
 * its id fails with a ClassCastException. Most branches make one call on a UI object, an ad
 * callback or network channel state and return. taskId 7 drains a TaskQueue, and taskId 10 reads
 * the room_table_modification_log table through checkInvalidation and collectInvalidatedIds.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.RemoteException
import android.util.Log
import android.view.inputmethod.InputMethodManager
import referral.SearchBar.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import widget.StaggeredGridLayoutManager
import app.ads.AdLogger
import app.courses.DeferredCallback
import app.courses.DoubtItemHolder
import app.courses.DoubtViewHolder
import app.courses.ImageItemHolder
import app.courses.ShimmerCardHolder
import app.courses.ShimmerLoadingHolder
import app.courses.ShimmerPlaceholderHolder
import app.courses.ThumbShimmerHolder
import app.courses.ThumbShimmerHolderAlt
import app.courses.ThumbnailHolder
import app.db.InvalidationTracker
import app.db.ObserverWrapper
import app.model.DoubtItem
import app.model.HomeFeedItem
import app.model.InfoBanner
import app.model.SolutionItem
import app.model.TopicModel
import app.model.VideoModel
import app.net.IdleHolder
import app.net.IdleTimerHolder
import app.net.InternalSubchannel
import app.net.ManagedChannelImpl
import app.net.ReadyHolder
import app.net.TransportHolder
import app.queue.TaskQueue
import app.rpc.Status
import app.service.ServiceHolder
import app.sheet.SheetStateRunner
import androidx.sqlite.db.SimpleSQLiteQuery
import app.tasklog.TaskLog
import app.ui.ExpandAnimator
import com.bumptech.glide.Glide
import com.quanetix.brateria.R
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity
import com.quanetix.brateria.extra_activities.GuideActivity
import com.quanetix.brateria.extra_activities.SplashScreenActivity
import com.quanetix.brateria.extra_activities.WatchTimeActivity
import com.quanetix.brateria.general_activities.SelectMediumActivity
import com.google.android.gms.internal.ads.zzbxm
import app.sheet.BottomSheetBehavior
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import referral.ReferralWidget

/**
 * target is typed Any? and cast per branch, so one class can carry every job. Only the ids 0 to 28
 * have their own branch; any other taskId, negative or larger, goes to the else branch and is
 * treated as an IdleTimerHolder.
 */
class ActionRunner(
    val target: Any?,
    val taskId: Int
) : Runnable {
    /**
     * Takes the read side of the database close lock for the whole check, so the database is not
     * closed while the log is read. The try/finally releases the lock on every path, including the
     * three early returns. Observers are notified only after the lock is released.
     */
    private fun checkInvalidation() {
        val tracker = target as InvalidationTracker
        val readLock = tracker.database.closeLock.readLock()
        var invalidatedTableIds: Set<Int?>? = null
        try {
            readLock.lock()
            // An unready tracker returns before pendingRefresh is touched, so a pending request is
            // kept for a later run.
            if (!tracker.isReady()) {
                return
            }
            // Atomically consumes the pending flag, so when several runs are queued after one
            // request, only the first goes on to read the log.
            if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                return
            }
            // Skips the check while the writable database is already inside a transaction. The
            // pending flag has already been cleared at this point.
            if ((tracker.database.helper.writableDb.delegate as SQLiteDatabase).inTransaction()) {
                return
            }
            val database = tracker.database
            // When the database is open, the log is read inside a transaction that is marked
            // successful only if collectInvalidatedIds returns normally. endTransaction in finally
            // still closes it if the read throws.
            if (database.isOpen) {
                val db = database.helper.writableDb
                db.beginTransaction()
                try {
                    invalidatedTableIds = collectInvalidatedIds()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } else {
                invalidatedTableIds = collectInvalidatedIds()
            }
        } catch (ex: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
        } catch (ex: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
        } finally {
            readLock.unlock()
        }
        // Empty and null results both skip notification. Each ObserverWrapper receives the same
        // set while the observerMap monitor is held, so the map cannot change during the loop.
        if (invalidatedTableIds != null && invalidatedTableIds.isNotEmpty()) {
            synchronized(tracker.observerMap) {
                val iterator = tracker.observerMap.iterator()
                while (iterator.hasNext()) {
                    (iterator.next().value as ObserverWrapper).notifyByTableInvalidStatus(invalidatedTableIds)
                }
            }
        }
    }

    /**
     * Returns column 0 of every log row whose invalidated column is 1. For example, rows with
     * first-column values 2 and 5 give the set {2, 5} and trigger syncer.sync(), while no matching
     * rows give an empty set and no sync. A HashSet drops duplicate ids.
     */
    fun collectInvalidatedIds(): HashSet<Int?> {
        val tracker = target as InvalidationTracker
        val invalidatedTableIds = HashSet<Int?>()
        // use closes the cursor even if reading a row throws.
        tracker.database.query(SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
            .use { cursor ->
                while (cursor.moveToNext()) {
                    invalidatedTableIds.add(cursor.getInt(0))
                }
            }
        // sync runs only after the cursor is closed, and only when at least one id was found.
        if (invalidatedTableIds.isNotEmpty()) {
            tracker.syncer.sync()
        }
        return invalidatedTableIds
    }

    override fun run() {
        when (taskId) {
            0 -> {
                // Each of the ad branches (0 to 2) makes one listener call only when the listener
                // is non-null. A RemoteException from that call is logged through AdLogger and not
                // rethrown, so run returns normally.
                val holder = target as AdFailedHolder
                val callback = holder.adCallback
                if (callback != null) {
                    try {
                        callback.onAdFailedToLoad(1)
                    } catch (e: RemoteException) {
                        AdLogger.error("Could not notify onAdFailedToLoad event.", e)
                    }
                }
            }
            1 -> {
                val holder = target as AdCompleteHolder
                val listener = holder.listener
                if (listener != null) {
                    try {
                        listener.zzb(emptyList())
                    } catch (e: RemoteException) {
                        AdLogger.error("Could not notify onComplete event.", e)
                    }
                }
            }
            2 -> {
                // The nullable cast lets a null target pass through, and the null check below then
                // makes this branch do nothing.
                val listener = target as zzbxm?
                if (listener != null) {
                    try {
                        listener.zze(1)
                    } catch (e: RemoteException) {
                        AdLogger.warn("#007 Could not call remote method.", e)
                    }
                }
            }
            3 -> {
                // Clears the background image first, then calls drawableStateChanged so the widget
                // refreshes its drawable state without the image.
                val widget = target as ReferralWidget
                widget.backgroundImage = null
                widget.drawableStateChanged()
            }
            4 -> {
                val view = target as SearchAutoComplete
                // The keyboard is requested only when view.g is true. Setting it to false
                // afterwards means a second run of this branch does nothing until it is set again.
                if (view.g) {
                    val imm =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager
                    imm.showSoftInput(view, 0)
                    view.g = false
                }
            }
            5 -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
            6 -> {
                val runner = target as SheetStateRunner
                // posted is reset before any other work, so the same runner can be posted again
                // from inside settle or H.
                runner.posted = false
                val sheet = runner.sheet as BottomSheetBehavior<*>
                val viewDragHelper = sheet.X
                // settle runs only when X is non-null and X.g() returns true. Otherwise H is
                // called only when W equals 2, and in every other case nothing happens beyond the
                // reset.
                if (viewDragHelper != null && viewDragHelper.g()) {
                    runner.settle(runner.targetState)
                } else if (sheet.W == 2) {
                    sheet.H(runner.targetState)
                }
            }
            7 -> {
                val taskQueue = target as TaskQueue
                // Keeps taking tasks until nextTask returns null. Only the fetch is synchronized
                // on the queue, so tasks run without holding its lock.
                while (true) {
                    val task =
                        synchronized(taskQueue) { taskQueue.nextTask() }
                    if (task == null) {
                        break
                    }
                    val taskOriginal = task.definition!!
                    var startedNs = -1L
                    // The FINE level is checked once per task, so the start and finish messages
                    // for a task are both logged or both skipped.
                    val loggingEnabled = TaskQueue.logger.isLoggable(Level.FINE)
                    if (loggingEnabled) {
                        startedNs = System.nanoTime()
                        TaskLog.log(task, taskOriginal, "starting")
                    }

                    try {
                        TaskQueue.runTask(taskQueue, task)
                    } catch (e: Throwable) {
                        try {
                            (taskQueue.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (loggingEnabled) {
                                TaskLog.log(
                                    task,
                                    taskOriginal,
                                    "failed a run in ${TaskLog.format(System.nanoTime() - startedNs)}"
                                )
                            }
                        }
                    }

                    // Reached only when runTask returns normally; the elapsed time comes from the
                    // same startedNs as the failure message.
                    if (loggingEnabled) {
                        TaskLog.log(
                            task, taskOriginal,
                            "finished run in ${TaskLog.format(System.nanoTime() - startedNs)}"
                        )
                    }
                }
            }
            8 -> {
                val runner = target as ExpandAnimator
                val state = runner.state
                val animator = runner.animator
                // State 1 cancels the running animation and falls through, state 2 falls through
                // directly, and every other state returns unchanged.
                if (state == 1) {
                    animator.cancel()
                } else if (state != 2) {
                    return
                }
                // Reverses from wherever the animation stopped. For example, an animatedValue of
                // 0.6 animates from 0.6 to 0 over 500 ms with state set to 3. animatedValue must
                // be a Float, or the cast throws.
                runner.state = 3
                animator.setFloatValues(animator.animatedValue as Float, 0f)
                animator.duration = 500
                animator.start()
            }
            9 -> {
                val layoutManager = target as StaggeredGridLayoutManager
                layoutManager.E0()
            }
            10 -> {
                checkInvalidation()
            }
            // Branches 11 to 20 follow one pattern: stop the holder's shimmer, then load the
            // model's image URL into the holder's image view with Glide and a placeholder.
            // holder.view and holder.callback must match the cast types for each id. The shimmer
            // is stopped before the load, so it stops even when the load throws.
            11 -> {
                val holder = target as DeferredCallback
                val view = holder.view as DoubtItemHolder
                (view.shimmerLayout).stopShimmer()
                val v = holder.view as DoubtItemHolder
                try {
                    // Any exception from building or starting the Glide request is caught and
                    // ignored, so the shimmer stays stopped and run returns normally.
                    Glide
                        .with(v.imageView.context)
                        .load((holder.callback as DoubtItem).imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.imageView)
                } catch (e: Exception) {
                }
            }
            12 -> {
                val holder = target as DeferredCallback
                val view = holder.view as DoubtViewHolder
                (view.shimmerLayout).stopShimmer()
                val v = holder.view as DoubtViewHolder
                try {
                    Glide
                        .with(v.doubtImage.context)
                        .load((holder.callback as DoubtItem).imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.doubtImage)
                } catch (e: Exception) {
                }
            }
            13 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ShimmerLoadingHolder
                (view.shimmerView).stopShimmer()
                val v = holder.view as ShimmerLoadingHolder
                try {
                    Glide
                        .with(v.solutionImage.context)
                        .load((holder.callback as SolutionItem).imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.solutionImage)
                } catch (e: Exception) {
                }
            }
            14 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ShimmerPlaceholderHolder
                (view.shimmerView).stopShimmer()
                val v = holder.view as ShimmerPlaceholderHolder
                try {
                    Glide
                        .with(v.solutionImage.context)
                        .load((holder.callback as SolutionItem).imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.solutionImage)
                } catch (e: Exception) {
                }
            }
            15 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ThumbShimmerHolder
                (view.shimmer).stopShimmer()
                val v = holder.view as ThumbShimmerHolder
                try {
                    Glide
                        .with(v.thumbnail.context)
                        .load((holder.callback as VideoModel).thumbnailUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.thumbnail)
                } catch (e: Exception) {
                }
            }
            16 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ThumbShimmerHolderAlt
                (view.shimmer).stopShimmer()
                val v = holder.view as ThumbShimmerHolderAlt
                try {
                    Glide
                        .with(v.thumbnail.context)
                        .load((holder.callback as VideoModel).thumbnailUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.thumbnail)
                } catch (e: Exception) {
                }
            }
            17 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ShimmerCardHolder
                (view.shimmer).stopShimmer()
                val v = holder.view as ShimmerCardHolder
                try {
                    // This branch and branch 19 use ic_launcher_background as the placeholder; the
                    // other image branches use R.drawable.placeholder.
                    Glide
                        .with(v.image.context)
                        .load((holder.callback as InfoBanner).imageUrl)
                        .placeholder(R.drawable.ic_launcher_background)
                        .into(v.image)
                } catch (e: Exception) {
                }
            }
            // Performs the same steps with the same types as branch 15.
            18 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ThumbShimmerHolder
                (view.shimmer).stopShimmer()
                val v = holder.view as ThumbShimmerHolder
                try {
                    Glide
                        .with(v.thumbnail.context)
                        .load((holder.callback as VideoModel).thumbnailUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.thumbnail)
                } catch (e: Exception) {
                }
            }
            19 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ThumbnailHolder
                (view.shimmerLayout).stopShimmer()
                val v = holder.view as ThumbnailHolder
                try {
                    Glide
                        .with(v.thumbnail.context)
                        .load((holder.callback as HomeFeedItem).imageUrl)
                        .placeholder(R.drawable.ic_launcher_background)
                        .into(v.thumbnail)
                } catch (e: Exception) {
                }
            }
            20 -> {
                val holder = target as DeferredCallback
                val view = holder.view as ImageItemHolder
                (view.shimmerLayout).stopShimmer()
                val v = holder.view as ImageItemHolder
                try {
                    Glide
                        .with(v.thumbnail.context)
                        .load((holder.callback as TopicModel).imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .into(v.thumbnail)
                } catch (e: Exception) {
                }
            }
            21 -> {
                val activity = target as ExpertsReviewActivity
                // Branches 21, 22 and 24 ask the activity's adapter to rebind all items with
                // notifyDataSetChanged.
                activity.adapter.notifyDataSetChanged()
            }
            22 -> {
                val activity = target as GuideActivity
                activity.adapter.notifyDataSetChanged()
            }
            23 -> {
                val activity = target as SplashScreenActivity
                activity.startActivity(
                    Intent(
                        activity,
                        SelectMediumActivity::class.java
                    )
                )
                // finish runs after the new activity is started, so the splash activity leaves the
                // back stack and back navigation does not return to it.
                activity.finish()
            }
            24 -> {
                val activity = target as WatchTimeActivity
                activity.adapter.notifyDataSetChanged()
            }
            // Branches 25 and 26 forward directly to the holder's listener, with no null check and
            // no exception handling.
            25 -> {
                (target as ReadyHolder).listener.onReady()
            }
            26 -> {
                (target as IdleHolder).listener.onIdle()
            }
            27 -> {
                // The old transport is kept in a local variable before both fields are nulled, so
                // the subchannel holds no reference to it while it shuts down.
                val is_ = (target as TransportHolder).subchannel as InternalSubchannel
                val transport = is_.transport
                is_.activeTransport = null
                is_.transport = null
                // Shuts the old transport down with an UNAVAILABLE status whose description states
                // that the address changed.
                transport.shutdown(
                    Status.UNAVAILABLE
                        .withDescription(
                            "InternalSubchannel closed transport due to address change"
                        )
                )
            }
            28 -> {
                ((target as ServiceHolder).channel as ManagedChannelImpl).exitIdleMode()
            }
            else -> {
                // Cancels the idle timer first. pendingPicker is refreshed only when
                // shutdownRequested is true; otherwise the timer cancel is the only effect.
                val manager = (target as IdleTimerHolder).manager
                manager.idleTimer.cancel()
                if (manager.shutdownRequested) {
                    manager.pendingPicker.refresh()
                }
            }
        }
    }
}
