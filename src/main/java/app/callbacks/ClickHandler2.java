/*
 * Routes clicks for many unrelated screens through one listener: the int kind fixed at
 * construction picks a branch, and target is cast to whatever that branch needs, so a mismatched
 * pair fails with ClassCastException only when the view is tapped. Most branches either finish an
 * activity or show a non-cancelable progress dialog and start a one-shot Firebase read whose
 * listener is given this handler back. Others drive shared UI state: navigation and bottom-menu
 * items, the start drawer, dialog buttons, a search bar, and a video track picker, where case 4
 * builds the dialog and case 8 edits the per-group overrides a view holds and copies them into its
 * fragment. Referral and member codes are trimmed, upper-cased and checked before any read.
 */
package app.callbacks;

import com.google.android.exoplayer2.source.TrackGroupArray;

import android.app.AlertDialog;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanetix.brateria.R;
import referral.SearchBar.SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter.MultiTypeAdapter;
import app.adapter.PayloadHolder;
import app.bridge.TypedWrapper;
import app.firebase.ResultListener;
import app.brateria.listeners.FilterApplyListener;
import app.brateria.listeners.PlayerDismissListener;
import app.brateria.listeners.TaskCompleteListener;
import app.brateria.listeners.TrackSelectionDialog;
import referral.ReferralCodeListener;
import referral.SearchBar;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.extra_activities.FeatureRequestActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.quanetix.brateria.extra_activities.ReviewDetailsActivity;
import com.quanetix.brateria.extra_activities.WatchTimeActivity;
import com.quanetix.brateria.general_activities.AdditionalNotesActivity;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.live_test.LiveTestDeviceRegistrationActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.quanetix.brateria.test_series.TestSeriesInstructionActivity;
import trackview.TrackSelectionView;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import navigation.NavMenuHolder;
import navigation.NavState;
import navbar.MenuItemView;
import navbar.MenuPresenter;
import dialogs.DialogContext;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import trackview.TrackTag;
import compat.ButtonMessages;
import compat.DrawerState;
import actions.Action;
import androidx.appcompat.view.menu.MenuItemImpl;
import bottomnav.BottomMenuHolder;
import checks.CodeCheckListener;
import repository.CouponRepository;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it never changes after construction, so one instance always
     * does the same kind of work.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the case chosen by kind; for kinds 1, 15 and 16 it
     * is itself a listener or holder that the case unwraps.
     */
    public final Object target;

    public ClickHandler2(Object obj, int type) {
        this.kind = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        MenuItemImpl menuItemData = null;
        // Cleared by case 3 when the tapped item was not checkable or its action was not
        // performed, which skips the menu refresh.
        boolean updateMenu = true;
        // Case 13 sends this as the calling_package extra; it stays null when the searchable has
        // no search activity.
        String callingPackage = null;
        // Case 11 assigns this inside its if conditions while testing which button was hit.
        Message message = null;
        // Every case returns, so exactly one branch runs per click.
        switch (this.kind) {
            case 0:
                ((LiveTestDeviceRegistrationActivity) this.target).finish();
                return;
            case 1:
                // The target is the LiveTestInstructionListener that installed this handler with kind 1.
                // Its activity's responses are loaded.
                LiveTestInstructionActivity.loadResponses(((LiveTestInstructionListener) this.target).activity);
                return;
            // Shows a progress dialog, then reads MyAccount/<uid>/name once for the signed-in
            // user; a TypedWrapper of kind 5 built around this handler gets the snapshot.
            case 2:
                DialogContext dialogContext = (DialogContext) this.target;
                MarkSheetViewActivity markSheetViewActivity = (MarkSheetViewActivity) dialogContext.activity;
                // Throws NullPointerException here when the dialog context holds no activity,
                // before any dialog is built.
                markSheetViewActivity.getClass();
                View dialogView = View.inflate(markSheetViewActivity, R.layout.dialog_progress_view, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(markSheetViewActivity);
                builder.setView(dialogView);
                // Not cancelable, so back presses and outside taps cannot close it while the read
                // is pending.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                // Kept in the activity's loadingDialog field, which the next two lines show
                // through.
                markSheetViewActivity.loadingDialog = dialog;
                dialog.show();
                ((MarkSheetViewActivity) dialogContext.activity).loadingDialog.show();
                ((DatabaseReference) dialogContext.reference).child("MyAccount").child(((FirebaseUser) dialogContext.user).getUid()).child("name").addListenerForSingleValueEvent(new TypedWrapper(this, 5));
                return;
            // Navigation drawer item: the tapped view must be a NavigationMenuItemView whose item
            // data is passed to the presenter.
            case 3:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavMenuHolder navMenuHolder = (NavMenuHolder) this.target;
                NavState navState = navMenuHolder.navState;
                // ignoreUpdates stays raised while performItemAction runs and is lowered
                // afterwards; both steps skip a null navState.
                if (navState != null) {
                    navState.ignoreUpdates = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performed = navMenuHolder.presenter.performItemAction(itemData, navMenuHolder, 0);
                // Only a checkable item whose action was performed becomes the checked item; any
                // other outcome leaves the checked item and the menu as they were.
                if (itemData != null && itemData.isCheckable() && performed) {
                    navMenuHolder.navState.setCheckedItem(itemData);
                } else {
                    updateMenu = false;
                }
                NavState navState2 = navMenuHolder.navState;
                if (navState2 != null) {
                    navState2.ignoreUpdates = false;
                }
                if (updateMenu) {
                    // Refreshes the menu with false only after ignoreUpdates has been lowered
                    // again.
                    navMenuHolder.updateMenu(false);
                    return;
                }
                return;
            // Video quality button: opens a track selection dialog covering only video renderers.
            case 4:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // Other views are ignored, and so is the quality button once hasLoaded is true; it
                // is set when the dialog opens, so later taps on this listener do nothing.
                if (view == videoPlayerActivity.qualityButton && !videoPlayerActivity.hasLoaded) {
                    MappingTrackSelector.MappedTrackInfo filterCounts = videoPlayerActivity.trackSelector.getCurrentMappedTrackInfo();
                    boolean hasVideoTracks = false;
                    if (filterCounts != null) {
                        // An index qualifies when it has track groups and is a video renderer (type 2).
                        // With no counts at all, no dialog opens.
                        for (int i = 0; i < filterCounts.getRendererCount(); i++) {
                            if (filterCounts.getTrackGroups(i).length != 0 && filterCounts.getRendererType(i) == 2) {
                                hasVideoTracks = true;
                            }
                        }
                    }
                    if (hasVideoTracks) {
                        videoPlayerActivity.hasLoaded = true;
                        DefaultTrackSelector filterCallbackHolder = videoPlayerActivity.trackSelector;
                        // PlayerDismissListener wraps this handler and becomes the dialog's
                        // dismiss listener.
                        PlayerDismissListener playerDismissListener = new PlayerDismissListener(this);
                        MappingTrackSelector.MappedTrackInfo filterCounts2 = filterCallbackHolder.getCurrentMappedTrackInfo();
                        filterCounts2.getClass();
                        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
                        DefaultTrackSelector.Parameters filterSource = filterCallbackHolder.getParameters();
                        // Bundles the selector's current parameters, the mapped info, the dialog
                        // and the selector; it is installed as the dialog's trackSelector.
                        FilterApplyListener filterApplyListener = new FilterApplyListener(filterSource, filterCounts2, trackSelectionDialog, filterCallbackHolder);
                        trackSelectionDialog.dialogTitle = R.string.track_selection_title;
                        trackSelectionDialog.trackSelector = filterApplyListener;
                        trackSelectionDialog.dismissListener = playerDismissListener;
                        // One fragment per video renderer that has track groups, keyed by renderer
                        // index and seeded with that renderer's disabled flag and current
                        // override. Example: renderer 0 video with two groups and renderer 1 audio
                        // give one fragment at key 0 and trackTypes [2].
                        for (int i = 0; i < filterCounts2.getRendererCount(); i++) {
                            TrackGroupArray key = filterCounts2.getTrackGroups(i);
                            if ((key.length != 0 && filterCounts2.getRendererType(i) == 2 ? 1 : 0) != 0) {
                                // Always 2 here, because the condition above admits only video
                                // renderers.
                                int state = filterCounts2.getRendererType(i);
                                TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment = new TrackSelectionDialog.TrackSelectionFragment();
                                boolean disabled = filterSource.getRendererDisabled(i);
                                DefaultTrackSelector.SelectionOverride filterValue = filterSource.getSelectionOverride(i, key);
                                trackSelectionFragment.counts = filterCounts2;
                                trackSelectionFragment.index = i;
                                trackSelectionFragment.isDisabled = disabled;
                                // No override becomes an empty list rather than a list holding
                                // null.
                                trackSelectionFragment.overrides = filterValue == null ? Collections.emptyList() : Collections.singletonList(filterValue);
                                trackSelectionDialog.fragments.put(i, trackSelectionFragment);
                                trackSelectionDialog.trackTypes.add(Integer.valueOf(state));
                            }
                        }
                        // Shown on the activity's support fragment manager with a null tag.
                        trackSelectionDialog.show(videoPlayerActivity.getSupportFragmentManager(), null);
                        return;
                    }
                    return;
                }
                return;
            // Shows the activity's loading dialog and reads the node CouponRepository.getReference
            // resolves for LiveTests, Others and HowToAppear once; a TypedWrapper of kind 9 gets
            // the result.
            case 5:
                TestSeriesInstructionActivity testSeriesInstructionActivity = (TestSeriesInstructionActivity) this.target;
                testSeriesInstructionActivity.showLoadingDialog();
                testSeriesInstructionActivity.loadingDialog.show();
                CouponRepository.getReference(testSeriesInstructionActivity.databaseReference, "LiveTests", "Others", "HowToAppear").addListenerForSingleValueEvent(new TypedWrapper(this, 9));
                return;
            case 6:
                // The holder carries the FirebaseUser in first and the
                // TestSeriesInstructionActivity in second.
                PayloadHolder payloadHolder = (PayloadHolder) this.target;
                TestSeriesInstructionActivity testSeriesInstructionActivity2 = (TestSeriesInstructionActivity) payloadHolder.second;
                testSeriesInstructionActivity2.showLoadingDialog();
                ((TestSeriesInstructionActivity) payloadHolder.second).loadingDialog.show();
                // Path is Exam/TestSeries/Students/<testId>, then the user's uid below it; a
                // MultiTypeAdapter of kind 8 gets the single read.
                DatabaseReference studentReference = ((TestSeriesInstructionActivity) payloadHolder.second).databaseReference.child("Exam/TestSeries/Students").child(((TestSeriesInstructionActivity) payloadHolder.second).testModel.getTestId());
                studentReference.child(((FirebaseUser) payloadHolder.first).getUid()).addListenerForSingleValueEvent(new MultiTypeAdapter(this, 8));
                return;
            // Bottom navigation item: the tapped view must be a MenuItemView.
            case 7:
                MenuItemImpl itemData2 = ((MenuItemView) view).getItemData();
                MenuPresenter bottomMenuHolder = (BottomMenuHolder) this.target;
                // When performItemAction returns false the tapped item is marked checked here;
                // when it returns true nothing more is done.
                if (!bottomMenuHolder.menuBuilder.performItemAction(itemData2, bottomMenuHolder.presenter, 0)) {
                    itemData2.setChecked(true);
                    return;
                }
                return;
            case 8:
                // Track row view: f maps a group index to its SelectionOverride, and every click
                // ends by calling b() and copying the result into z.
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                CheckedTextView checkedTextView = trackSelectionView.c;
                CheckedTextView checkedTextView2 = trackSelectionView.d;
                SparseArray sparseArray = trackSelectionView.f;
                // Clicking c sets y true and clearing f drops every override; clicking d sets y
                // false and also clears f.
                if (view == checkedTextView) {
                    trackSelectionView.y = true;
                    sparseArray.clear();
                } else if (view == checkedTextView2) {
                    trackSelectionView.y = false;
                    sparseArray.clear();
                } else {
                    // Any other view is a track row; its tag must be a TrackTag, and a null tag
                    // throws NullPointerException on the next line but one.
                    trackSelectionView.y = false;
                    Object tag = view.getTag();
                    tag.getClass();
                    TrackTag trackTag = (TrackTag) tag;
                    int groupIndex = trackTag.groupIndex;
                    DefaultTrackSelector.SelectionOverride filterValue2 = (DefaultTrackSelector.SelectionOverride) sparseArray.get(groupIndex);
                    trackSelectionView.v.getClass();
                    int trackIndex = trackTag.trackIndex;
                    // First pick in a group: when h is false any override in another group is
                    // cleared first, so only one group keeps a choice; the new override holds just
                    // the clicked track.
                    if (filterValue2 == null) {
                        if (!trackSelectionView.h && sparseArray.size() > 0) {
                            sparseArray.clear();
                        }
                        sparseArray.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, new int[]{trackIndex}));
                    } else {
                        // The row's checked state before this click decides whether the track is
                        // added or removed.
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean canAppend = trackSelectionView.a(groupIndex);
                        // Multi-select holds when a(groupIndex) is true, or when h is true and x.a
                        // is above 1.
                        boolean multiSelect = canAppend || (trackSelectionView.h && trackSelectionView.x.a > 1);
                        int[] tracks = filterValue2.tracks;
                        // Unchecked track: appended when a(groupIndex) allows it, otherwise it
                        // replaces the group's selection. A checked track in a group without
                        // multi-select changes nothing.
                        if (!isChecked || !multiSelect) {
                            if (!isChecked) {
                                if (canAppend) {
                                    // Example: tracks [0, 2] and a click on unchecked 1 give [0,
                                    // 2, 1].
                                    int[] extended = Arrays.copyOf(tracks, tracks.length + 1);
                                    extended[extended.length - 1] = trackIndex;
                                    sparseArray.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, extended));
                                } else {
                                    sparseArray.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, new int[]{trackIndex}));
                                }
                            }
                        } else if (filterValue2.length == 1) {
                            // With a single track, clicking a checked track drops the group's whole entry
                            // instead of shrinking it.
                            sparseArray.remove(groupIndex);
                        } else {
                            // Drop the clicked track from the current selection
                            int[] remaining = new int[tracks.length - 1];
                            // Example: tracks [0, 2] and a click on checked 2 give remaining [0],
                            // kept in the original order.
                            int length = tracks.length;
                            int count = 0;
                            for (int j = 0; j < length; j++) {
                                int track = tracks[j];
                                if (track != trackIndex) {
                                    remaining[count] = track;
                                    count++;
                                }
                            }
                            sparseArray.put(groupIndex, new DefaultTrackSelector.SelectionOverride(groupIndex, remaining));
                        }
                    }
                }
                // Called after every branch, before the fragment copy below.
                trackSelectionView.b();
                // When z is set, its isDisabled and overrides are refreshed from the view, so the
                // dialog applies the new choice.
                TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment2 = trackSelectionView.z;
                if (trackSelectionFragment2 != null) {
                    boolean isDisabled = trackSelectionView.getIsDisabled();
                    List<DefaultTrackSelector.SelectionOverride> overrides = trackSelectionView.getOverrides();
                    trackSelectionFragment2.isDisabled = isDisabled;
                    trackSelectionFragment2.overrides = overrides;
                    return;
                }
                return;
            case 9:
                com.google.android.material.datepicker.j_2 j_3 = (com.google.android.material.datepicker.j_2) this.target;
                // e equal to 2 calls j(1) and e equal to 1 calls j(2); any other value leaves it
                // unchanged.
                int selector = j_3.e;
                if (selector == 2) {
                    j_3.j(1);
                    return;
                } else {
                    if (selector == 1) {
                        j_3.j(2);
                        return;
                    }
                    return;
                }
            case 10:
                DrawerState drawerState = (DrawerState) this.target;
                drawerState.getClass();
                DrawerLayout drawerLayout = drawerState.drawerLayout;
                // Every call uses gravity 8388611 (start). A visible drawer whose lock mode is not
                // 2 is closed; otherwise it is opened unless the lock mode is 1. closeDrawer and
                // openDrawer throw IllegalArgumentException when no such drawer exists.
                int lockMode = drawerLayout.getDrawerLockMode(8388611);
                if (drawerLayout.isDrawerVisible(8388611) && lockMode != 2) {
                    drawerLayout.closeDrawer(8388611, true);
                    return;
                }
                if (lockMode != 1) {
                    drawerLayout.openDrawer(8388611);
                    return;
                }
                return;
            // Dialog buttons: each of the three may hold a Message, and only the tapped button's
            // message is sent.
            case 11:
                ButtonMessages buttonMessages = (ButtonMessages) this.target;
                // The stored Message is copied with Message.obtain before sending, because a sent
                // Message is recycled after dispatch; the stored one stays usable for later taps.
                if (view == buttonMessages.positiveButton && (message = buttonMessages.positiveMessage) != null) {
                    message = Message.obtain(message);
                } else if (view == buttonMessages.negativeButton && (message = buttonMessages.negativeMessage) != null) {
                    message = Message.obtain(message);
                } else if (view == buttonMessages.neutralButton && (message = buttonMessages.neutralMessage) != null) {
                    message = Message.obtain(message);
                } else {
                    message = null;
                }
                // A view matching no button, or a button with no message, sends nothing here.
                if (message != null) {
                    message.sendToTarget();
                }
                // Always sent, whichever view was tapped: what 1 with dialogButtonId as the obj.
                buttonMessages.handler.obtainMessage(1, buttonMessages.dialogButtonId).sendToTarget();
                return;
            case 12:
                ((Action) this.target).perform();
                return;
            case 13:
                // Search bar: each of its child views is matched by identity, and a view matching
                // none is ignored.
                SearchBar searchBar = (SearchBar) this.target;
                ImageView imageView = searchBar.searchButton;
                SearchAutoComplete searchView$SearchAutoComplete = searchBar.queryTextView;
                // Search icon: expands the bar, focuses the text field, shows the keyboard, then
                // tells onSearchClickListener, passing the bar itself as the view.
                if (view == imageView) {
                    searchBar.setIconified(false);
                    searchView$SearchAutoComplete.requestFocus();
                    searchView$SearchAutoComplete.setImeVisibility(true);
                    View.OnClickListener onClickListener = searchBar.onSearchClickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(searchBar);
                    }
                    return;
                }
                if (view == searchBar.closeButton) {
                    searchBar.onCloseClicked();
                    return;
                }
                if (view == searchBar.submitButton) {
                    searchBar.onSubmitQuery();
                    return;
                }
                // Voice button does nothing without a searchable; when both launch flags are set,
                // web search wins.
                if (view == searchBar.voiceButton) {
                    SearchableInfo searchableInfo = searchBar.searchable;
                    if (searchableInfo != null) {
                        try {
                            if (searchableInfo.getVoiceSearchLaunchWebSearch()) {
                                Intent intent = searchBar.voiceWebSearchIntent;
                                // Copied so the calling_package extra is put on a fresh Intent,
                                // not on voiceWebSearchIntent itself.
                                Intent intent2 = new Intent(intent);
                                ComponentName searchActivity = searchableInfo.getSearchActivity();
                                if (searchActivity != null) {
                                    callingPackage = searchActivity.flattenToShortString();
                                }
                                intent2.putExtra("calling_package", callingPackage);
                                searchBar.getContext().startActivity(intent2);
                                return;
                            }
                            if (searchableInfo.getVoiceSearchLaunchRecognizer()) {
                                Intent voiceAppSearchIntent = searchBar.createVoiceAppSearchIntent(searchBar.voiceAppSearchIntent, searchableInfo);
                                searchBar.getContext().startActivity(voiceAppSearchIntent);
                                return;
                            }
                            return;
                        } catch (ActivityNotFoundException e) {
                            Log.w("SearchView", "Could not find voice search activity");
                            return;
                        }
                    }
                    return;
                }
                // A tap on the text field itself goes to onTextClicked.
                if (view == searchView$SearchAutoComplete) {
                    searchBar.onTextClicked();
                    return;
                }
                return;
            case 14:
                ((Toolbar) this.target).collapseActionView();
                return;
            // Unwraps target through TaskCompleteListener, CodeCheckListener and
            // ReferralCodeListener to reach the activity and the code string passed to
            // shareReferralCode.
            case 15:
                ApplyReferralCodeActivity.shareReferralCode((ApplyReferralCodeActivity) ((ReferralCodeListener) ((CodeCheckListener) ((TaskCompleteListener) this.target).target).holder).activity, (String) ((CodeCheckListener) ((TaskCompleteListener) this.target).target).code);
                return;
            case 16:
                DialogContext dialogContext2 = (DialogContext) this.target;
                // Trimmed and upper-cased before both checks and the lookup, so " ab12 " is looked
                // up as "AB12".
                String referralCode = ((ApplyReferralCodeActivity) dialogContext2.activity).referralCodeInput.getText().toString().trim().toUpperCase();
                // An empty code gets a short toast; a code that fails hasInvalidPathCharacters
                // gets a long one; either way no dialog opens and no read starts.
                if (TextUtils.isEmpty(referralCode)) {
                    Toast.makeText((ApplyReferralCodeActivity) dialogContext2.activity, "Referral code is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CouponRepository.hasInvalidPathCharacters(referralCode)) {
                    Toast.makeText((ApplyReferralCodeActivity) dialogContext2.activity, "Invalid referral code", Toast.LENGTH_LONG).show();
                    return;
                }
                ApplyReferralCodeActivity applyReferralCodeActivity = (ApplyReferralCodeActivity) dialogContext2.activity;
                applyReferralCodeActivity.getClass();
                View dialogView2 = View.inflate(applyReferralCodeActivity, R.layout.dialog_progress_view, null);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(applyReferralCodeActivity);
                builder2.setView(dialogView2);
                builder2.setCancelable(false);
                AlertDialog dialog2 = builder2.create();
                applyReferralCodeActivity.loadingDialog = dialog2;
                dialog2.show();
                applyReferralCodeActivity.loadingDialog.show();
                // Reads RefCode/AllRefCode/<code> once through getReference; a ResultListener of
                // kind 9 gets the result.
                CouponRepository.getReference(applyReferralCodeActivity.rootReference, "RefCode", "AllRefCode", referralCode).addListenerForSingleValueEvent(new ResultListener(this, 9));
                return;
            // Kinds 17 to 27, like kind 0, only finish the activity held in target.
            case 17:
                ((ContactActivity) this.target).finish();
                return;
            case 18:
                ((ExpertsReviewActivity) this.target).finish();
                return;
            case 19:
                ((FeatureRequestActivity) this.target).finish();
                return;
            case 20:
                ((FeedbackActivity) this.target).finish();
                return;
            case 21:
                ((GuideActivity) this.target).finish();
                return;
            case 22:
                ((NotificationActivity) this.target).finish();
                return;
            case 23:
                ((ReviewDetailsActivity) this.target).finish();
                return;
            case 24:
                ((WatchTimeActivity) this.target).finish();
                return;
            case 25:
                ((AdditionalNotesActivity) this.target).finish();
                return;
            case 26:
                ((AdditionalVideosActivity) this.target).finish();
                return;
            case 27:
                ((AllDoubtReplyActivity) this.target).finish();
                return;
            case 28:
                ApplySupportingMemberIdActivity applySupportingMemberIdActivity = (ApplySupportingMemberIdActivity) this.target;
                // Trimmed and upper-cased the same way as the referral code in case 16.
                String memberId = applySupportingMemberIdActivity.memberIdInput.getText().toString().trim().toUpperCase();
                // The order differs from case 16: the path-character check runs before the empty
                // check.
                if (CouponRepository.hasInvalidPathCharacters(memberId)) {
                    Toast.makeText(applySupportingMemberIdActivity, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(memberId)) {
                    View dialogView3 = View.inflate(applySupportingMemberIdActivity, R.layout.dialog_progress_view, null);
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(applySupportingMemberIdActivity);
                    builder3.setView(dialogView3);
                    builder3.setCancelable(false);
                    AlertDialog dialog3 = builder3.create();
                    applySupportingMemberIdActivity.loadingDialog = dialog3;
                    dialog3.show();
                    applySupportingMemberIdActivity.loadingDialog.show();
                    // Reads SupportingMembers/MemberId/<id> once; a ResultListener of kind 18 gets
                    // the result.
                    CouponRepository.getReference(applySupportingMemberIdActivity.database, "SupportingMembers", "MemberId", memberId).addListenerForSingleValueEvent(new ResultListener(this, 18));
                    return;
                }
                Toast.makeText(applySupportingMemberIdActivity, "Please type supporting member ID", Toast.LENGTH_SHORT).show();
                return;
            // Any kind outside 0 to 28 lands here, so target must then be a ClassHomeActivity.
            default:
                ((ClassHomeActivity) this.target).finish();
                return;
        }
    }
}
