/*
 * A single adapter class that implements many unrelated callback, loader and builder interfaces.
 * `kind` records which role an instance was built for, and `target` holds the object that role's
 * methods cast and delegate to. Each constructor fixes `kind` and either stores the given object
 * or builds the target itself: a content-info builder, a content provider client, a view or
 * insets-controller handle, a bounded map or a context client. Only `onDataChange` and
 * `onCancelled` branch on `kind`. Every other method simply casts `target` to its own type, so
 * calling a method that belongs to another role would throw `ClassCastException` on a non-null
 * target.
 */
package app.adapter;

import android.app.Service;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quanetix.brateria.R;
import widget.NestedScrollView;

import cache.BoundedMap;

import app.callbacks.RankHoldersClickListener;
import app.callbacks.ClickHandler2;

import client.ContextClient;

import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.FeatureRequestActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.quanetix.brateria.extra_activities.WatchTimeActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MyCoursesActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;
import com.quanetix.brateria.live_test.RankHoldersActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.test_series.TestSeriesInstructionActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.y_2;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;

import components.ComponentFactory;
import components.ComponentGraph;

import deps.ComponentProvider;

import androidx.core.graphics.Insets;

import inject.InstanceFactory;

import java.util.HashMap;
import java.util.List;

import app.listeners.HomeBottomInfoListener;
import app.listeners.HomeDataListener;

import measurement.LogBridge;
import measurement.LogPrinter;
import measurement.MeasurementLog;
import measurement.MeasurementRuntime;

import menu.MenuCallback;
import menu.MenuModel;

import app.model.StudentAnswer;
import app.model.RankHolderItem;
import app.model.TestModel;

import platform.PlatformWrapper;

import playback.PlaybackActions;

import provider.QueryClient;

import referral.ReferralCodeListener;

import repository.CouponRepository;

import runtime.TaskRunner;

import source.SequenceableLoader;

import state.StateController;

import telemetry.TelemetryApi;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import viewcompat.ContentBuilder;
import viewcompat.ContentInfoWrapper;
import viewcompat.FlingTarget;
import viewcompat.ValueSource;
import viewcompat.ViewHandle;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import widget.InsetsFrameLayout;

import com.google.android.youtube.player.YouTubePlayer;


/**
 * Shared callback implementation; {@code kind} selects which behaviour applies and
 * {@code target} holds the object it works on.
 */
public final class MultiTypeAdapter implements Seekable, ValueEventListener, OnApplyWindowInsetsListener, ValueSource, PlaybackActions, MenuCallback, SequenceableLoader, RemoteCall, QueryClient, ContentBuilder, FlingTarget, InstanceFactory, zzr {
    /**
     * Role tag set once by the constructor. Only `onDataChange` and `onCancelled` read it: 2, 3
     * and 4 select the mark sheet, live test and rank list branches, and any other value takes the
     * saved-answers branch.
     */
    public final int kind;
    /**
     * Public and mutable: each role method casts it to the type it expects. The kind-only
     * constructor leaves it null until a caller assigns it.
     */
    public Object target;

    public MultiTypeAdapter(int kind) {
        this.kind = kind;
    }

    public MultiTypeAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Wraps a platform `CollectionItemInfo` for one accessibility collection cell under kind 20.
     * The six arguments pass straight to `obtain` in the same order.
     */
    public static MultiTypeAdapter obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new MultiTypeAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), 20);
    }

    private final void onDatabaseErrorFirst(DatabaseError databaseError) {
    }

    private final void onDatabaseErrorSecond(DatabaseError databaseError) {
    }

    private final void onDatabaseErrorThird(DatabaseError databaseError) {
    }

    private final void onDatabaseErrorFourth(DatabaseError databaseError) {
    }

    /**
     * Forwards to the `ContentInfo.Builder` that the `ClipData` constructor stores. `setLinkUri`,
     * `setExtras` and `build` share that builder, so set flags, link and extras before calling
     * `build`.
     */
    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.target).setFlags(flags);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    /**
     * `obj` must be the connected telemetry client and `obj2` the task to finish. The target is
     * handed to the client's service through `zac.zac` and `zad` with code 1, and only then is the
     * task completed with a null result. If a `RemoteException` escapes before `setResult`, it
     * propagates and the task is never completed here.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        com.google.android.gms.common.internal.g_2 client = (TelemetryClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        Api api = TelemetryApi.API;
        zaa service = (TelemetryService) client.getService();
        Parcel parcel = service.zaa();
        zac.zac(parcel, (y_2) this.target);
        service.zad(1, parcel);
        taskCompletionSource.setResult(null);
    }

    /**
     * Builds the platform `ContentInfo` from the shared builder and wraps it twice, so callers
     * receive the compat `ContentInfoWrapper` type rather than the platform object.
     */
    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new PlatformWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Appends `name=value` to the URL held in the target `StringBuilder`. Null or empty values are
     * skipped entirely. The separator comes from the current last character: nothing after `?`,
     * otherwise `&`. Example: `"a?"` plus (id, 5) gives `"a?id=5"`, then (n, x) gives
     * `"a?id=5&n=x"`. The builder must already be non-empty, since `charAt(length - 1)` is read
     * before appending.
     */
    public void addQueryParameter(String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        StringBuilder builder = (StringBuilder) this.target;
        builder.append((builder.charAt(builder.length() - 1) == '?' ? "" : "&") + name + "=" + value);
    }

    /**
     * Builds a `ComponentGraph` from seven fields of the `ReferralCodeListener` target. Each field
     * is cast to the provider, factory or runner type the constructor takes at that position, so
     * the argument order must match the constructor exactly.
     */
    @Override
    public Object get() {
        ReferralCodeListener referralCodeListener = (ReferralCodeListener) this.target;
        return new ComponentGraph((ComponentProvider) referralCodeListener.balanceText, (ComponentProvider) referralCodeListener.shareButton, (ComponentProvider) referralCodeListener.inviteLayout, (ComponentProvider) referralCodeListener.shareText, (ComponentFactory) referralCodeListener.codeText, (ComponentFactory) referralCodeListener.containerLayout, (TaskRunner) referralCodeListener.activity);
    }

    /**
     * Releases the client acquired by the `Uri` constructor. The null check covers the case where
     * `acquireUnstableContentProviderClient` found no provider for the uri.
     */
    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Uses the fixed selection `"query = ?"`, so `selectionArgs` should hold exactly one value for
     * that placeholder; no sort order or cancellation signal is passed. Returns null both when no
     * client was acquired and when the remote call fails (after logging a warning), so callers
     * must treat null as "no results".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Composite over the `SequenceableLoader` array in `target`: it returns true as soon as any
     * child is loading. An empty array gives false.
     */
    @Override
    public boolean isLoading() {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the smallest next load position among the children, skipping entries equal to
     * `Long.MIN_VALUE`. Example: 500, MIN_VALUE, 300 gives 300. If every child reports MIN_VALUE,
     * or the array is empty, the untouched `MAX_VALUE` is mapped back to MIN_VALUE.
     * `continueLoading` relies on that value to stop.
     */
    @Override
    public long getNextLoadPositionUs() {
        long minPosition = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long position = loader.getNextLoadPositionUs();
            if (position != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, position);
            }
        }
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    /**
     * Same minimum rule as `getNextLoadPositionUs`, applied to buffered positions, so the
     * composite counts as buffered only as far as its least-buffered child.
     */
    @Override
    public long getBufferedPositionUs() {
        long minPosition = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long position = loader.getBufferedPositionUs();
            if (position != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, position);
            }
        }
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    /**
     * The layout's `Rect` is created on the first call and reused afterwards. It receives the four
     * system window insets before `onInsetsChanged` runs, so the layout sees current values.
     * Returning the consumed insets keeps them from reaching child views.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2) {
        InsetsFrameLayout layout = (InsetsFrameLayout) this.target;
        if (layout.insets == null) {
            layout.insets = new Rect();
        }
        layout.insets.set(windowInsetsCompat2.getSystemWindowInsetLeft(), windowInsetsCompat2.getSystemWindowInsetTop(), windowInsetsCompat2.getSystemWindowInsetRight(), windowInsetsCompat2.getSystemWindowInsetBottom());
        layout.onInsetsChanged(windowInsetsCompat2);
        // Drawing is switched off when all insets are zero or there is no foreground drawable,
        // because only a non-zero inset with a foreground gives `onDraw` anything to paint.
        // `postInvalidateOnAnimation` then schedules a redraw with the new state.
        layout.setWillNotDraw(windowInsetsCompat2.getSystemWindowInsets().equals(Insets.NONE) || layout.insetForeground == null);
        layout.postInvalidateOnAnimation();
        return windowInsetsCompat2.consumeSystemWindowInsets();
    }

    /**
     * Does nothing until the player exists. Otherwise reloads the video from its start, shows the
     * button icon and puts the seek bar back to 0.
     */
    @Override
    public void getPlayer() {
        ClassicPlayerActivity classicPlayerActivity = (ClassicPlayerActivity) this.target;
        YouTubePlayer player = classicPlayerActivity.player;
        if (player != null) {
            String videoUrl = classicPlayerActivity.videoId;
            // `loadVideo` starts the video again from the beginning. The explicit seek to 0 and
            // the progress reset keep the seek bar in step, and the pause icon matches a playing
            // video.
            player.loadVideo(videoUrl);
            classicPlayerActivity.player.seekToMillis(0);
            classicPlayerActivity.playPauseButton.setImageResource(R.drawable.ic_pause);
            classicPlayerActivity.seekBar.setProgress(0);
        }
    }

    /**
     * Expanded width: the measured width, minus the collapsed padding counted on both sides, plus
     * the extended start and end padding. Example: measured 200, collapsed padding 16, extended 24
     * and 20 gives 200 - 32 + 44 = 212.
     */
    @Override
    public int getWidth() {
        ExtendedActionButton button = (ExtendedActionButton) this.target;
        return (button.getMeasuredWidth() - (button.getCollapsedPadding() * 2)) + button.extendedPaddingStart + button.extendedPaddingEnd;
    }

    @Override
    public int getHeight() {
        return ((ExtendedActionButton) this.target).getMeasuredHeight();
    }

    /**
     * The view is set to GONE only while it has a parent. The controller's state is reset to 0
     * whether or not the view was attached.
     */
    public void hide(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((StateController) this.target).setState(0);
    }

    /**
     * Fetches the measurement runtime for the service held in `target` (the other two arguments
     * are null) and runs `checkInitialized` on its log before returning it.
     */
    public MeasurementLog getLog() {
        MeasurementLog log = MeasurementRuntime.getInstance((Service) this.target, null, null).log;
        MeasurementRuntime.checkInitialized(log);
        return log;
    }

    /**
     * Does nothing until the player exists. Otherwise it pauses and switches the button to the
     * play icon, so the control shows the action that resumes playback.
     */
    @Override
    public void pause() {
        ClassicPlayerActivity classicPlayerActivity = (ClassicPlayerActivity) this.target;
        YouTubePlayer player = classicPlayerActivity.player;
        if (player != null) {
            player.pause();
            classicPlayerActivity.playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Zero velocity returns false and starts nothing. Otherwise any running fling is stopped
     * before the new one starts, and the float velocity is truncated to an int for `fling`.
     */
    @Override
    public boolean startFling(float velocity) {
        if (velocity == 0.0f) {
            return false;
        }
        stopFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public float getScaledScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public void onMenuModeChange(MenuModel menuModel) {
    }

    @Override
    public void stopFling() {
        ((NestedScrollView) this.target).mScroller.abortAnimation();
    }

    /**
     * Forwards the same seek position to every child loader, in array order.
     */
    @Override
    public void seekAll(long positionUs) {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            loader.seekAll(positionUs);
        }
    }

    /**
     * Picks one of the log's printers from `level - 1`: 0 debug, 1 error, 3 verbose, 4 warn, and
     * anything else info. For error and warn, `isService` is checked before `isMonitor`. Example:
     * level 5 with `isService` false and `isMonitor` true selects `warnMonitor`; level 3 falls to
     * the default and selects info. Each branch runs `checkInitialized` on the log before reading
     * a printer from it.
     */
    @Override
    public void zza(int level, String message, List args, boolean isService, boolean isMonitor) {
        LogPrinter printer;
        LogBridge logBridge = (LogBridge) this.target;
        MeasurementRuntime runtime = (MeasurementRuntime) logBridge.runtime;
        switch (level - 1) {
            case 0:
                MeasurementRuntime.checkInitialized(runtime.log);
                printer = runtime.log.debug;
                break;
            case 1:
                if (!isService) {
                    if (isMonitor) {
                        MeasurementRuntime.checkInitialized(runtime.log);
                        printer = runtime.log.errorMonitor;
                        break;
                    } else {
                        MeasurementRuntime.checkInitialized(runtime.log);
                        printer = runtime.log.error;
                        break;
                    }
                } else {
                    MeasurementRuntime.checkInitialized(runtime.log);
                    printer = runtime.log.errorService;
                    break;
                }
            case 3:
                MeasurementRuntime.checkInitialized(runtime.log);
                printer = runtime.log.verbose;
                break;
            case 4:
                if (isService) {
                    MeasurementRuntime.checkInitialized(runtime.log);
                    printer = runtime.log.warnService;
                    break;
                } else {
                    if (isMonitor) {
                        MeasurementRuntime.checkInitialized(runtime.log);
                        printer = runtime.log.warnMonitor;
                        break;
                    } else {
                        MeasurementRuntime.checkInitialized(runtime.log);
                        printer = runtime.log.warn;
                        break;
                    }
                }
            default:
                MeasurementRuntime.checkInitialized(runtime.log);
                printer = runtime.log.info;
                break;
        }
        // One to three arguments use the matching printer method, but the argument order differs.
        // With one or two arguments the first argument comes before the message. With three, the
        // message comes first. With zero or more than three arguments, only the message is
        // printed.
        int size = args.size();
        if (size == 1) {
            printer.logOne(args.get(0), message);
            return;
        }
        if (size == 2) {
            printer.logTwo(args.get(0), message, args.get(1));
        } else if (size != 3) {
            printer.log(message);
        } else {
            printer.logThree(message, args.get(0), args.get(1), args.get(2));
        }
    }

    /**
     * Runs passes until a pass makes no progress, and returns whether any pass did. Each pass
     * reads the composite next load position and stops at once if it is `MIN_VALUE`. Example:
     * children at 100 and 400 with `positionUs` 250. In the first pass only the child at 100 is
     * asked to load, because it is at the minimum and the child at 400 is past 250.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        long nextLoadPosition;
        boolean madeProgress = false;
        boolean progressThisPass;
        do {
            progressThisPass = false;
            nextLoadPosition = getNextLoadPositionUs();
            if (nextLoadPosition == Long.MIN_VALUE) {
                return madeProgress;
            }
            for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
                long loaderNextPosition = loader.getNextLoadPositionUs();
                // A child continues if it sits at the overall minimum, or if it has a real
                // position that is not past `positionUs`. This lets lagging children catch up in
                // the same pass.
                if (loaderNextPosition == nextLoadPosition || (loaderNextPosition != Long.MIN_VALUE && loaderNextPosition <= positionUs)) {
                    progressThisPass |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= progressThisPass;
        } while (progressThisPass);
        return madeProgress;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedActionButton) this.target).extendedPaddingEnd;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedActionButton) this.target).extendedPaddingStart;
    }

    /**
     * With no listener this does nothing. Otherwise each drawer item id opens its screen from the
     * home activity, and unknown ids are ignored. Share instead reads a single value from a
     * database reference built from `"Others"`, `"Share"` and a key, and passes it to
     * `HomeDataListener` with kind 2. The method returns false on every path.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        OnNavigationItemSelectedListener listener = (OnNavigationItemSelectedListener) this.target;
        if (listener != null) {
            HomeBottomInfoListener homeBottomInfoListener = (HomeBottomInfoListener) listener;
            homeBottomInfoListener.getClass();
            int itemId = menuItem.getItemId();
            HomeActivity homeActivity = homeBottomInfoListener.activity;
            // Navigation drawer menu item ids
            switch (itemId) {
                case R.id.nav_contact:
                    homeActivity.startActivity(new Intent(homeActivity, ContactActivity.class));
                    break;
                case R.id.nav_feature_request:
                    homeActivity.startActivity(new Intent(homeActivity, FeatureRequestActivity.class));
                    break;
                case R.id.nav_feedback:
                    homeActivity.startActivity(new Intent(homeActivity, FeedbackActivity.class));
                    break;
                case R.id.nav_guide:
                    homeActivity.startActivity(new Intent(homeActivity, GuideActivity.class));
                    break;
                case R.id.nav_my_courses:
                    homeActivity.startActivity(new Intent(homeActivity, MyCoursesActivity.class));
                    break;
                case R.id.nav_my_purchases:
                    homeActivity.startActivity(new Intent(homeActivity, MyPurchasesActivity.class));
                    break;
                case R.id.nav_share:
                    CouponRepository.getReference(homeActivity.database, "Others", "Share", "BrateRia").addListenerForSingleValueEvent(new HomeDataListener(homeActivity, 2));
                    break;
                case R.id.nav_watch_time:
                    homeActivity.startActivity(new Intent(homeActivity, WatchTimeActivity.class));
                    break;
            }
        }
        return false;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    /**
     * -2 is `ViewGroup.LayoutParams.WRAP_CONTENT`, used for both width and height.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public MultiTypeAdapter(Context context) {
        this.kind = 27;
        this.target = new ContextClient(context, 2);
    }

    /**
     * Kind 12: the target is a new `BoundedMap` built with 5, 1.0f and false.
     */
    public MultiTypeAdapter() {
        this.kind = 12;
        this.target = new BoundedMap(5, 1.0f, false);
    }

    /**
     * Kind 19. On API 30 (R) and later, the view goes into a `ViewHandle`. Earlier versions wrap
     * it in a `PlatformWrapper`. Both receive the same second argument, 23.
     */
    public MultiTypeAdapter(View view) {
        this.kind = 19;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewHandle viewHandle = new ViewHandle(view, 23);
            viewHandle.view = view;
            this.target = viewHandle;
            return;
        }
        this.target = new PlatformWrapper(view, 23);
    }

    /**
     * Shares kind 19 with the `View` constructor but carries no view: the `ViewHandle` holds only
     * the given insets controller.
     */
    public MultiTypeAdapter(WindowInsetsController windowInsetsController) {
        this.kind = 19;
        ViewHandle viewHandle = new ViewHandle((View) null, 23);
        viewHandle.insetsController = windowInsetsController;
        this.target = viewHandle;
    }

    /**
     * Kind 15. The acquired client can be null when no provider serves the uri. `query` and
     * `close` both accept null, and `close` must be called to release a real client.
     */
    public MultiTypeAdapter(Context context, Uri uri) {
        this.kind = 15;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 17. The builder created here is the one `setFlags`, `setLinkUri`, `setExtras` and
     * `build` all cast `target` to.
     */
    public MultiTypeAdapter(ClipData clipData, int flags) {
        this.kind = 17;
        this.target = new ContentInfo.Builder(clipData, flags);
    }

    /**
     * Database errors are ignored for every kind, including 0, so no branch reports a failed read.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Any kind other than 2, 3 or 4 takes the default branch, which reads the snapshot as the
        // student's saved answers.
        switch (this.kind) {
            default:
                // Children whose value does not read as a String are skipped. Each kept child
                // becomes a `StudentAnswer` keyed by its question number. A missing snapshot still
                // launches the test, with an empty map, so the test starts either way.
                if (dataSnapshot.exists()) {
                    HashMap mapSelectedMap = new HashMap();
                    for (DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
                        String str = dataSnapshot2.getValue(String.class);
                        if (str != null) {
                            String key = dataSnapshot2.getKey();
                            StudentAnswer questionAnswer = new StudentAnswer();
                            questionAnswer.setSelectedOption(str);
                            questionAnswer.setQuestionNumber(key);
                            questionAnswer.setAnswer(str);
                            mapSelectedMap.put(key, questionAnswer);
                        }
                    }
                    // The activity to launch from is the `second` field of the `PayloadHolder`
                    // stored as the click handler's target.
                    ClickHandler2 answersListener = (ClickHandler2) this.target;
                    TestSeriesInstructionActivity.launchTestActivity((TestSeriesInstructionActivity) ((PayloadHolder) answersListener.target).second, mapSelectedMap);
                } else {
                    HashMap map2 = new HashMap();
                    ClickHandler2 answersListener2 = (ClickHandler2) this.target;
                    TestSeriesInstructionActivity.launchTestActivity((TestSeriesInstructionActivity) ((PayloadHolder) answersListener2.target).second, map2);
                }
                break;
            case 2:
                // The name view is changed only when the snapshot exists.
                if (dataSnapshot.exists()) {
                    MarkSheetViewActivity markSheetViewActivity = (MarkSheetViewActivity) this.target;
                    String str2 = dataSnapshot.getValue(String.class);
                    markSheetViewActivity.nameView.setText(str2);
                    return;
                }
                return;
            case 3:
                // Only an existing test record dismisses the loading dialog and opens the live
                // test instructions, with the test model and the activity's server time as extras.
                // If the record is missing, the dialog is left showing.
                if (dataSnapshot.exists()) {
                    RankHoldersClickListener rankHoldersClickListener = (RankHoldersClickListener) this.target;
                    rankHoldersClickListener.activity.loadingDialog.dismiss();
                    TestModel testModel = dataSnapshot.getValue(TestModel.class);
                    Intent intent = new Intent(rankHoldersClickListener.activity, LiveTestInstructionActivity.class);
                    intent.putExtra("testModel", testModel);
                    intent.putExtra("serverTime", rankHoldersClickListener.activity.serverTime);
                    rankHoldersClickListener.activity.startActivity(intent);
                    break;
                }
                break;
            case 4:
                // One page of rank holders. `pageIndex` counts every child seen. A child with a
                // non-null item is added only if its key is neither the key held over from the
                // previous page nor already present in `rankList`, so repeated rows are dropped.
                for (DataSnapshot dataSnapshot3 : dataSnapshot.getChildren()) {
                    RankHoldersActivity rankHoldersActivity = (RankHoldersActivity) this.target;
                    rankHoldersActivity.pageIndex++;
                    RankHolderItem rankHolderItem = dataSnapshot3.getValue(RankHolderItem.class);
                    String key2 = dataSnapshot3.getKey();
                    if (rankHolderItem != null) {
                        if (!rankHoldersActivity.lastRankKey.equals(key2) && !rankHoldersActivity.rankList.contains(dataSnapshot3.getKey())) {
                            if (rankHolderItem.getMarks() != null) {
                                // currentMarks holds this row's marks and previousMarks the previous row's.
                                // The rank grows only when marks drop, so equal marks share a
                                // rank. Example: 90 at rank 2, then 90 stays at 2, then 80 gets 3.
                                int marks = rankHolderItem.getMarks().intValue();
                                rankHoldersActivity.currentMarks = marks;
                                if (marks < rankHoldersActivity.previousMarks) {
                                    rankHoldersActivity.currentRank++;
                                }
                                int rank = rankHoldersActivity.currentRank;
                                if (rank == 1) {
                                    rankHolderItem.setType("top");
                                } else {
                                    rankHolderItem.setType("rank_holders");
                                    // Only the first row after rank 1 becomes the header.
                                    // headerAdded keeps later rows as plain rank holders.
                                    if (!rankHoldersActivity.headerAdded) {
                                        rankHolderItem.setType("header");
                                        rankHoldersActivity.headerAdded = true;
                                    }
                                }
                                rankHoldersActivity.previousMarks = rankHoldersActivity.currentMarks;
                                rankHolderItem.setRank(String.valueOf(rank));
                            }
                            // A content type replaces the rank-based type. A document, then an
                            // image, then text is checked, in that order. For example, a rank-1
                            // row with a document url ends up typed `"pdf"`, not `"top"`.
                            if (rankHolderItem.getDocUrl() != null) {
                                rankHolderItem.setType("pdf");
                            } else if (rankHolderItem.getImageUrl() != null) {
                                rankHolderItem.setType("image");
                            } else if (rankHolderItem.getText() != null) {
                                rankHolderItem.setType("text");
                            }
                            // The key goes into `rankList` so a later page cannot add the same row
                            // twice.
                            rankHoldersActivity.rankList.add(dataSnapshot3.getKey());
                            rankHoldersActivity.holderItems.add(rankHolderItem);
                            // Preloads the image into Glide's cache ahead of display. Any
                            // exception is swallowed so the rest of the page is still processed.
                            try {
                                com.bumptech.glide.Glide.with(rankHoldersActivity).load(rankHolderItem.getImageUrl()).preload();
                            } catch (Exception unused) {
                            }
                        }
                        // `pageIndex` reaching 20 marks a full page: that child's key is kept as
                        // the start key for the next request and `hasMore` is set. Every other
                        // child with a non-null item sets `hasMore` back to false, so it ends true
                        // only if the twentieth counted child is also the last one handled.
                        if (rankHoldersActivity.pageIndex == 20) {
                            rankHoldersActivity.selectedKey = dataSnapshot3.getKey();
                            rankHoldersActivity.lastRankKey = dataSnapshot3.getKey();
                            rankHoldersActivity.hasMore = true;
                        } else {
                            rankHoldersActivity.hasMore = false;
                        }
                    }
                }
                break;
        }
    }
}
