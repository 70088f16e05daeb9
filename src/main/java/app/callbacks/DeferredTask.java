/*
 * Runs one of many unrelated deferred actions, chosen by the mode number fixed at construction and
 * applied to a target object that each branch of run() casts to the type it needs. Instances are
 * handed to handlers, views and executors, and most branches do one step and return. Some keep
 * themselves going: modes 9 and 11 post themselves again every 100 ms, mode 16 posts itself again
 * each animation frame while its helper stays active, and mode 17 blocks on a reference queue
 * until interrupted. Mode 9 posts a mode 8 task whose target is the mode 9 task itself, so mode 8
 * reaches the player activity through outer.target.
 */
package app.callbacks;

import Z3.B0_2;
import Z3.L_2;
import Z3.S0_2;
import Z3.S_2;
import Z3.V0_2;
import Z3.W_2;
import Z3.X0_2;
import Z3.Y0_2;
import Z3.Z_2;
import Z3.a1_2;
import Z3.e0_2;
import Z3.g1_2;

import app.dispatch.StringFormatter;
import app.brateria.listeners.LivePlayerRunnable;
import app.model.QuizQuestion;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import a0.DrawerLayout;
import com.quanetix.brateria.R;
import widget.ViewPager;
import E0.Worker;
import E0.ConstraintTrackingWorker;

import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.live_test.RankHoldersActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputLayout;

import g.M;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;

import app.tasks.K0_2;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int mode;
    /**
     * Must be of the type the chosen branch casts it to; otherwise run() throws ClassCastException
     * when it first executes, not at construction.
     */
    public final Object target;

    /**
     * Fixes mode 20, so run() calls a.C() on the given source.
     */
    public DeferredTask(S_2 source, boolean flag) {
        this.mode = 20;
        this.target = source;
    }

    /**
     * Takes the value in f while holding lock object a and stores the static k in its place. The
     * taken value is passed to h only after the lock is released, so h runs without that lock
     * held.
     */
    private final void postPendingValue() {
        Object bak;
        synchronized (((androidx.lifecycle.C_2) target).a) {
            bak = ((androidx.lifecycle.C_2) target).f;
            ((androidx.lifecycle.C_2) target).f = androidx.lifecycle.C_2.k;
        }
        ((androidx.lifecycle.C_2) target).h(bak);
    }

    /**
     * Under lock a: if b() is true, logs the forced release and calls d(). If b() is still true
     * after that, sets c to 1 and calls e(). Nothing happens when b() is already false.
     */
    private final void releaseWakeLockOnTimeout() {
        d4.a_2 wakeLock = (d4.a_2) target;
        synchronized (wakeLock.a) {
            if (wakeLock.b()) {
                Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wakeLock.d();
                if (wakeLock.b()) {
                    wakeLock.c = 1;
                    wakeLock.e();
                }
            }

        }
    }

    @Override
    public final void run() {
        switch(this.mode){
            // Modes 0, 1, 4 and 5 do the same thing: they call enableOptions on the activity held
            // by a LiveTestClickListener.
            case 0 : {
                LiveTestActivity activity = ((LiveTestClickListener) this.target).activity;
                int classState = LiveTestActivity.ZERO_INDEX;
                activity.enableOptions();
                return;
            }

            case 1 : {
                LiveTestActivity activity = ((LiveTestClickListener) this.target).activity;
                int classState = LiveTestActivity.ZERO_INDEX;
                activity.enableOptions();
                return;
            }

            // The callback's target is the activity and its payload is the question. The shimmer
            // is stopped before the request starts, so it stops even if the image load throws.
            case 2 : {
                ShimmerLoadCallback callback = (ShimmerLoadCallback) this.target;
                LiveTestActivity activity = (LiveTestActivity) callback.target;
                activity.loadingShimmer.stopShimmer();
                try {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity.questionImage.getContext())
                            .load(((QuizQuestion) callback.payload).getQuestionImageUrl()).placeholder(R.drawable.placeholder)).into(activity.questionImage);
                } catch (Exception e) {
                    // a failed image load leaves the view as it is
                }
                return;
            }

            // Same as mode 0, but the target is the activity itself rather than a click listener.
            case 3 : {
                int classState = LiveTestActivity.ZERO_INDEX;
                ((LiveTestActivity)this.target).enableOptions();
                return;
            }

            case 4 : {
                LiveTestActivity activity = ((LiveTestClickListener) this.target).activity;
                int classState = LiveTestActivity.ZERO_INDEX;
                activity.enableOptions();
                return;
            }

            case 5 : {
                LiveTestActivity activity = ((LiveTestClickListener) this.target).activity;
                int classState = LiveTestActivity.ZERO_INDEX;
                activity.enableOptions();
                return;
            }

            case 6 : {
                ((RankHoldersActivity)this.target).rankAdapter.notifyDataSetChanged();
                return;
            }

            case 7 : {
                ((ViewPager)this.target).setScrollState(0);
                ((ViewPager)this.target).p();
                return;
            }

            case 8 : {
                // Updates the seek bar and the remaining-time label
                DeferredTask outer = (DeferredTask) this.target;
                YouTubePlayer player = ((ClassicPlayerActivity) outer.target).player;
                if (player != null && player.isPlaying()) {
                    // Progress is current time over duration, scaled to 0..100, and the + 0.0
                    // forces floating-point division. For example, 30000 ms of 120000 ms gives 25.
                    int seekPercentage = (int) ((((ClassicPlayerActivity) outer.target).player.getCurrentTimeMillis() + 0.0)
                            / (((ClassicPlayerActivity) outer.target).player.getDurationMillis() + 0.0) * 100.0);
                    ((ClassicPlayerActivity) outer.target).seekBar.setProgress(seekPercentage);
                    ClassicPlayerActivity activity = (ClassicPlayerActivity) outer.target;
                    YouTubePlayer currentPlayer = activity.player;
                    if (currentPlayer != null) {
                        // Splits the remaining whole seconds into hours, minutes and seconds. 90 s
                        // gives minutes 1 and hours 0, so the label reads -01:30. 3725 s gives
                        // minutes 62 and hours 1, so it reads 1:02:05, with minutes taken mod 60.
                        int time = (currentPlayer.getDurationMillis() - activity.player.getCurrentTimeMillis()) / 1000;
                        int minutes = time / 60;
                        int hours = minutes / 60;
                        String text = new StringBuilder().append(hours == 0 ? "-" : hours + ":")
                                .append(String.format("%02d:%02d", Integer.valueOf(minutes % 60),
                                Integer.valueOf(time % 60))).toString();
                        activity.titleView.setText(text);
                    }
                }
                return;
            }

            case 9 : {
                // Refreshes the progress every 100 ms
                ClassicPlayerActivity activity = (ClassicPlayerActivity) this.target;
                // Posts a separate mode 8 task for this update, then queues this same instance
                // again after 100 ms. The refresh repeats until this runnable is removed from the
                // handler.
                activity.handler.post(new DeferredTask(this, 8));
                activity.handler.postDelayed(this, 100L);
                return;
            }

            case 10 : {
                // Same progress and remaining-time calculation as mode 8, but the player activity
                // is read from a LivePlayerRunnable.
                LivePlayerRunnable runnable = (LivePlayerRunnable) this.target;
                YouTubePlayer player = runnable.activity.player;
                if (player != null && player.isPlaying()) {
                    int seekPercentage = (int) ((runnable.activity.player.getCurrentTimeMillis() + 0.0) / (runnable.activity.player.getDurationMillis() + 0.0) * 100.0);
                    runnable.activity.seekBar.setProgress(seekPercentage);
                    LivePlayerActivity activity = runnable.activity;
                    YouTubePlayer currentPlayer = activity.player;
                    if (currentPlayer != null) {
                        int time = (currentPlayer.getDurationMillis() - activity.player.getCurrentTimeMillis()) / 1000;
                        int minutes = time / 60;
                        int hours = minutes / 60;
                        String text = new StringBuilder().append(hours == 0 ? "-" : hours + ":")
                                .append(String.format("%02d:%02d", Integer.valueOf(minutes % 60),
                                Integer.valueOf(time % 60))).toString();
                        activity.titleView.setText(text);
                    }
                }
                return;
            }

            case 11 : {
                VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
                // Queues a mode 0 task of the other DeferredTask class built around this one, then
                // posts itself again every 100 ms, as mode 9 does.
                activity.handler.post(new app.brateria.listeners.DeferredTask(this, 0));
                activity.handler.postDelayed(this, 100L);
                return;
            }

            case 12 : {
                Worker worker = (Worker) this.target;
                try {
                    // doWork runs on whatever thread executes this task. Its result goes to f.i,
                    // and any Throwable, errors included, goes to f.j instead of propagating out
                    // of run().
                    androidx.work.ListenableWorker.Result result = worker.doWork();
                    worker.f.i(result);
                } catch (Throwable th) {
                    worker.f.j(th);
                }
                return;
            }

            case 13 : {
                IOException iOException = new IOException("TIMEOUT");
                // trySetException returns false when the task has already completed. The warning
                // is therefore logged only when this timeout actually decided the outcome, and an
                // earlier result is left intact.
                if (((TaskCompletionSource)this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }

            case 14 : {
                // performClick fires the end icon's click handling. jumpDrawablesToCurrentState
                // then snaps the icon's drawables to their current state instead of animating the
                // press.
                View iconView = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                iconView.performClick();
                iconView.jumpDrawablesToCurrentState();
                return;
            }

            case 15 : {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                // The delegate's class name comes from the input data under a fixed key. An empty
                // or missing name, a factory that returns null, and a missing work spec each end
                // by passing a new j_2 to t.i without starting anything.
                String string = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(string)) {
                    E0.n_2.c().b(ConstraintTrackingWorker.v, "No worker to delegate to.");
                    worker.t.i(new E0.j_2());
                } else if ((worker.u = worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), string, worker.f)) == null) {
                    E0.n_2.c().a(ConstraintTrackingWorker.v, "No worker to delegate to.");
                    worker.t.i(new E0.j_2());
                } else {
                    N0.i_2 workSpec = F0.m_2.z(worker.getApplicationContext()).c.n().h(worker.getId().toString());
                    if (workSpec == null) {
                        worker.t.i(new E0.j_2());
                    } else {
                        J0.c_2 tracker = new J0.c_2(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                        // The tracker is given only this worker's spec and is then asked whether
                        // the constraints hold for this id.
                        tracker.c(Collections.singletonList(workSpec));
                        if (tracker.a(worker.getId().toString())) {
                            E0.n_2.c().a(ConstraintTrackingWorker.v, StringFormatter.concat("Constraints met for delegate ", string));
                            try {
                                com.google.common.util.concurrent.ListenableFuture future = worker.u.startWork();
                                // Once the delegate's future finishes, a mode 11 CallbackTask runs
                                // on the background executor.
                                future.addListener(new CallbackTask(11, worker, future), worker.getBackgroundExecutor());
                            } catch (Throwable th) {
                                E0.n_2 logger = E0.n_2.c();
                                String str = ConstraintTrackingWorker.v;
                                logger.a(str, StringFormatter.concatThree("Delegated worker ", string, " threw exception in startWork."), th);
                                // When startWork throws, the outcome depends on h, read under lock
                                // g. True passes a k_2, which the log calls a retry; false passes
                                // a j_2.
                                synchronized (worker.g) {
                                    if (worker.h) {
                                        E0.n_2.c().a(str, "Constraints were unmet, Retrying.");
                                        worker.t.i(new E0.k_2());
                                    } else {
                                        worker.t.i(new E0.j_2());
                                    }
                                }
                            }
                        } else {
                            E0.n_2.c().a(ConstraintTrackingWorker.v,
                                    StringFormatter.concatThree("Constraints not met for delegate ", string, ". Requesting retry."));
                            // Unmet constraints also pass a k_2, matching the retry log message.
                            worker.t.i(new E0.k_2());
                        }
                    }
                }
                return;
            }

            case 16 : {
                // Drives one frame of scrolling and runs only while z is set. Flag x marks a first
                // run, which resets the scroller's timing: e and f are set to now and g to -1.
                U.d_2 helper = (U.d_2) this.target;
                if (helper.z) {
                    boolean needsStart = helper.x;
                    U.a_2 scroller = helper.a;
                    if (needsStart) {
                        helper.x = false;
                        long startTime = scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5F;
                    }
                    // Clears z and stops when g is set and g plus i has passed, or when e()
                    // returns false. Because && binds tighter than ||, e() alone can end the loop.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.e()) {
                        helper.z = false;
                    } else {
                        boolean needsCancel = helper.y;
                        View view = helper.c;
                        // Flag y requests a single ACTION_CANCEL (action 3) to the view, so the
                        // view drops the touch it was tracking before the scroll starts.
                        if (needsCancel) {
                            helper.y = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (scroller.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.a(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.f;
                        scroller.f = currentAnimationTimeMillis;
                        // value * 4 - 4 * value² is 0 at 0 and 1 and peaks at 1 when value is 0.5.
                        // For example, value 0.5, 16 ms elapsed and d of 2 give a scroll of 32.
                        // Storing now in f makes the next frame measure only its own interval.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d);
                        helper.B.scrollListBy(delta);
                        // Posting on the next animation frame keeps the loop going. Once z is
                        // cleared, the branch returns without posting again.
                        view.postOnAnimation(this);
                    }
                }
                return;
            }

            case 17 : {
                L0.h resources = (L0.h) this.target;
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued, so this loop holds its
                        // thread indefinitely and hands each reference to e. Only an interrupt
                        // ends it, and the interrupt flag is restored so the thread still reports
                        // it.
                        resources.e((X0.b_2) ((ReferenceQueue) resources.d).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }

            case 18 : {
                ((Y.d_2)this.target).p(0);
                return;
            }

            case 19 : {
                // For every entry, s(true) is called first. Where i is non-null, C is then called
                // on it with the entry's e, and both i and h are cleared.
                K2.r_2[] entries = ((K2.s_2)this.target).F;
                for (int index = 0; index < entries.length; index++) {
                    K2.r_2 entry = entries[index];
                    entry.s(true);
                    r5.y_2 source = entry.i;
                    if (source != null) {
                        source.C(entry.e);
                        entry.i = null;
                        entry.h = null;
                    }
                }
                return;
            }

            case 20 : {
                ((S_2)this.target).a.C();
                return;
            }

            case 21 : {
                V0_2 event = (V0_2) this.target;
                V4.a_2 holder = event.c;
                ((Y0_2) holder.c).g0();
                Y0_2 tracker = (Y0_2) holder.c;
                L_2 log = ((e0_2) tracker.b).t;
                // Each component obtained from e0_2 goes through a static e0_2 check (f, d or e)
                // before it is used.
                e0_2.f(log);
                log.y.b("Application going to the background");
                e0_2 service = (e0_2) tracker.b;
                Z3.U_2 store = service.h;
                e0_2.d(store);
                // The flag is set through store.C.a(true) before any session handling.
                store.C.a(true);
                // Only when g.p0() is false does the session tracker call c.a() and then a(false,
                // false, event.b).
                if (!service.g.p0()) {
                    X0_2 sessionTracker = tracker.f;
                    sessionTracker.c.a();
                    sessionTracker.a(false, false, event.b);
                }
                zzql.zzc();
                // The result of o0 with v0 selects exactly one action: logging the backgrounding
                // time, or logging an _ab event with origin auto at the same timestamp event.a.
                boolean logOnly = service.g.o0(null, Z3.B_2.v0);
                long timestamp = event.a;
                if (logOnly) {
                    L_2 timestampLog = service.t;
                    e0_2.f(timestampLog);
                    Long boxedTimestamp = timestamp;
                    timestampLog.x.c(boxedTimestamp, "Application backgrounded at: timestamp_millis");
                } else {
                    B0_2 events = service.A;
                    e0_2.e(events);
                    events.o0("auto", "_ab", new Bundle(), timestamp);
                }
                return;
            }

            case 22 : {
                // Builds the components in order: each is created with the manager, given i0() and
                // then stored in a field, except W_2 and S_2, which skip i0(). The provider a must
                // be non-null, or checkNotNull throws before config receives it.
                g1_2 manager = (g1_2) this.target;
                manager.u().g0();
                manager.v = new W_2(manager);
                Z3.l_2 storage = new Z3.l_2(manager);
                storage.i0();
                manager.c = storage;
                Z3.g_2 config = manager.J();
                Z_2 provider = manager.a;
                Preconditions.checkNotNull(provider);
                config.d = provider;
                S0_2 settings = new S0_2(manager);
                settings.i0();
                manager.t = settings;
                Z3.b_2 component = new Z3.b_2(manager);
                component.i0();
                manager.f = component;
                Z3.Q_2 uploader = new Z3.Q_2(manager, 1);
                uploader.i0();
                manager.h_2 = uploader;
                a1_2 scheduler = new a1_2(manager);
                scheduler.i0();
                manager.e = scheduler;
                manager.d = new S_2(manager);
                // B and C are compared as Integer objects. When they differ, a warning is logged
                // with both values and setup continues.
                if (manager.B != manager.C) {
                    L_2 log = manager.i();
                    Integer initialized = manager.B;
                    Integer expected = manager.C;
                    log.g.d(initialized, "Not all upload components initialized", expected);
                }
                manager.x = true;
                manager.u().g0();
                Z3.l_2 currentStorage = manager.c;
                g1_2.H(currentStorage);
                currentStorage.N0();
                // The time is written only while the stored value is 0, so an existing value is
                // kept on later runs.
                if (manager.t.h.f() == 0L) {
                    H2.A_2 firstOpen = manager.t.h;
                    firstOpen.g(System.currentTimeMillis());
                }
                // x is set to true before storage N0() and C() run.
                manager.C();
                return;
            }

            case 23 : {
                a0.g_2 dragCallback = (a0.g_2) this.target;
                // Moves the drawer so that edgeSize of it shows. Gravity 3 is the left edge and 5
                // the right. A left drawer 300 wide with edge 20 goes to left -280; a right one in
                // a 1080-wide layout goes to 1060.
                int edgeSize = dragCallback.b.o;
                int leftGravity = 3;
                int gravity = dragCallback.a;
                boolean isLeft = gravity == 3;
                DrawerLayout drawer = dragCallback.d;
                View view;
                int left;
                if (isLeft) {
                    view = drawer.e(3);
                    left = (view != null ? -view.getWidth() : 0) + edgeSize;
                } else {
                    view = drawer.e(5);
                    left = drawer.getWidth() - edgeSize;
                }
                // The drawer is moved only when it is further out of view than the target position
                // and i(view) is 0. A drawer already at or past that spot is left alone.
                if (view != null && (isLeft && view.getLeft() < left || !isLeft && view.getLeft() > left)
                        && drawer.i(view) == 0) {
                    a0.e_2 layoutParams = (a0.e_2) view.getLayoutParams();
                    dragCallback.b.s(view, left, view.getTop());
                    layoutParams.c = true;
                    drawer.invalidate();
                    // The drawer on the opposite side is passed to c with true.
                    View otherView = drawer.e(gravity == 3 ? 5 : leftGravity);
                    if (otherView != null) {
                        drawer.c(otherView, true);
                    }
                    // The C flag makes the cancel go out once: every child gets ACTION_CANCEL, so
                    // touches already in progress stop when the drawer moves.
                    if (!drawer.C) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawer.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawer.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawer.C = true;
                    }
                }
                return;
            }

            case 24 : {
                postPendingValue();
                return;
            }

            case 25 : {
                com.bumptech.glide.p request = (com.bumptech.glide.p) this.target;
                request.c.j(request);
                return;
            }

            case 26 : {
                releaseWakeLockOnTimeout();
                return;
            }

            case 27 : {
                // Rebuilds the panel menu. y() and x() bracket the work, with x() in finally so
                // the two stay paired even if a callback throws.
                M actionBar = (M) this.target;
                g.A_2 windowCallback = actionBar.g;
                Menu menu = actionBar.q0();
                l.k_2 menuBuilder;
                if (menu instanceof l.k_2) {
                    menuBuilder = (l.k_2) menu;
                } else {
                    menuBuilder = null;
                }
                if (menuBuilder != null) {
                    menuBuilder.y();
                }
                try {
                    menu.clear();
                    // Feature id 0 is the options panel. If creation or preparation returns false,
                    // the menu is cleared again, so no partly built menu remains.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.x();
                    }
                }
                return;
            }

            // Calls a(true), then invalidateSelf so the drawable redraws afterwards.
            case 28 : {
                ((i.e_2)this.target).a(true);
                ((i.e_2)this.target).invalidateSelf();
                return;
            }

            default: {
                // Reached by any mode outside 0 to 28. When the target's a.a is null nothing
                // happens, and a RemoteException from zze(1) is logged rather than thrown.
                k3.x_2 listener = ((K0_2)this.target).a.a;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        n3.e_2.g("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }

        }


    }

    /**
     * Fixes mode 22, so run() performs the manager setup sequence.
     */
    public DeferredTask(g1_2 manager, Q3.b_2 options) {
        this.mode = 22;
        this.target = manager;
    }

    /**
     * The caller must pair the mode with a target of the type that branch casts to.
     */
    public DeferredTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

}
