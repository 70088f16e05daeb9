/*
 * Routes Firebase Realtime Database results and a few other callbacks to many different screens.
 * Each instance pairs an integer kind with a target object. onDataChange and onCancelled switch on
 * kind, cast the target (sometimes through a wrapper listener's own target field) and then update
 * that screen's views, lists, preferences or navigation. Several paged cases count children into a
 * counter on the activity and save the tenth (or fifth) child's keys as the cursor for the next
 * page. Some cases go on to issue further writes, as in referral code use, supporting member ID
 * use and home analytics. The same class also provides Glide preloading for ClassHomeActivity
 * banners, a ToggleRow callback, a SessionProvider host, and the binding for the web PDF layout.
 */
package app.firebase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.callbacks.ClickHandler2;
import common.Constants;
import app.courses.DoubtItemHolder;
import app.courses.SubjectCardHolder;
import app.courses.SubtitleHolder;
import app.courses.TestActionClickListener;
import app.courses.TitleHolder;
import dialogs.DialogContext;
import app.listeners.LongIncrementHandler;
import app.listeners.TokenSaver;
import host.Host;
import listeners.MultiEventListener;
import app.model.ChapterModel;
import app.model.CoursePlan;
import app.model.DoubtItem;
import app.model.InfoBanner;
import app.model.ItemKey;
import app.model.NotificationModel;
import app.model.PaymentOrder;
import app.model.SubjectModel;
import app.model.TopicModel;
import app.model.VideoModel;
import app.model.WalletInfo;
import repository.CouponRepository;
import selection.SelectionItem;
import session.SessionProvider;
import sorting.ItemComparator;
import subjects.SubjectsListener;
import app.brateria.listeners.TaskCompleteListener;
import toggle.ToggleListener;
import toggle.ToggleRow;
import app.ui.ApplyReferralClickListener;
import app.ui.ReferralTaskListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.quanetix.brateria.extra_java_classes.BrateRia;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainActivity;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.quanetix.brateria.general_activities.MyCoursesActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.general_activities.PDFMaterialsActivity;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;
import com.quanetix.brateria.general_activities.StorePlansActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rajat.pdfviewer.PdfRendererView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

// Shared callback; kind selects which screen's handling runs on the target.
public final class ResultListener implements StatusListener, SessionProvider, ValueEventListener, ToggleListener, com.bumptech.glide.ListPreloader.PreloadModelProvider {
    /**
     * Picks the branch in onDataChange and onCancelled. The target's runtime type must match what
     * that branch casts to, or the cast throws ClassCastException. In onDataChange, kinds with no
     * case fall to the StorePlansActivity default; in onCancelled they do nothing.
     */
    public final int kind;
    /**
     * The object each callback acts on. For kinds 6, 9, 14, 17, 18, 21 and 27 this is a wrapper
     * listener, and the screen is reached through the wrapper's own target field.
     */
    public final Object target;

    /**
     * No check is made that i suits obj; a mismatch only surfaces as a cast failure when a
     * callback fires.
     */
    public ResultListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public List getPreloadItems(int i) {
        // Reads the banner at adapter position i. A null or empty image URL yields an empty list,
        // so nothing is preloaded for that row; otherwise the list holds exactly that one URL.
        String imageUrl = ((InfoBanner) ((ClassHomeActivity) this.target).items.get(i)).getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(imageUrl);
    }

    @Override
    public com.bumptech.glide.RequestBuilder getPreloadRequestBuilder(Object obj) {
        try {
            // Any exception here, such as Glide refusing to load for a destroyed activity or a
            // failed cast, makes the method return null instead of propagating.
            return com.bumptech.glide.Glide.with((ClassHomeActivity) this.target).load((String) obj).override(1024, 768);
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Only kinds 6, 9, 13, 17, 18, 22 and 27 react to a cancelled read. Most of them dismiss
        // the screen's loading dialog so the UI is not left blocked, then show a short error
        // toast.
        switch (this.kind) {
            case 6:
                ((AlertDialog) ((TestActionClickListener) ((TaskCompleteListener) this.target).target).adapter.dialog).dismiss();
                return;
            case 22:
                MainActivity mainActivity = (MainActivity) this.target;
                // The dialog is touched only while the activity is alive and the dialog is
                // showing, which avoids dismissing a dialog whose window may already be gone. The
                // toast below still runs in every case.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    Dialog dialog = mainActivity.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        mainActivity.dialog.dismiss();
                    }
                }
                Toast.makeText(mainActivity, "An error occurred", Toast.LENGTH_SHORT).show();
                return;
            case 9:
                ApplyReferralCodeActivity referralActivity = (ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity;
                referralActivity.loadingDialog.dismiss();
                Toast.makeText(referralActivity, "An error occurred", Toast.LENGTH_SHORT).show();
                return;
            case 17:
                ApplySupportingMemberIdActivity appliedIdActivity = (ApplySupportingMemberIdActivity) ((MultiEventListener) this.target).target;
                appliedIdActivity.loadingDialog.dismiss();
                Toast.makeText(appliedIdActivity, "An error occurred", Toast.LENGTH_SHORT).show();
                return;
            case 18:
                ApplySupportingMemberIdActivity memberIdActivity = (ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target;
                memberIdActivity.loadingDialog.dismiss();
                Toast.makeText(memberIdActivity, "An error occurred", Toast.LENGTH_SHORT).show();
                return;
            case 13:
                ((NotificationActivity) this.target).isRefreshing = true;
                return;
            case 27:
                PaymentOptionsActivity paymentOptionsActivity = (PaymentOptionsActivity) ((TaskCompleteListener) this.target).target;
                paymentOptionsActivity.dialog.dismiss();
                // 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(paymentOptionsActivity, "An error occurred", 0).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Each case reads the snapshot in the shape its target screen expects: a single string, a
        // Long time, one model, or a set of children.
        switch (this.kind) {
            case 2:
                // Kinds 2 to 5 fill a view holder's text from a string node. A missing node leaves
                // the existing text untouched.
                if (dataSnapshot.exists()) {
                    ((DoubtItemHolder) this.target).nameView.setText(dataSnapshot.getValue(String.class));
                    return;
                }
                return;
            case 3:
                if (dataSnapshot.exists()) {
                    ((SubjectCardHolder) this.target).title.setText(dataSnapshot.getValue(String.class));
                    return;
                }
                return;
            case 4:
                if (dataSnapshot.exists()) {
                    SubtitleHolder subtitleHolder = (SubtitleHolder) this.target;
                    subtitleHolder.districtText.setText(dataSnapshot.getValue(String.class));
                    // Only kind 4 makes the view visible. With a missing value, the view keeps
                    // whatever visibility the holder gave it.
                    subtitleHolder.districtText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 5:
                if (dataSnapshot.exists()) {
                    ((TitleHolder) this.target).districtText.setText(dataSnapshot.getValue(String.class));
                    return;
                }
                return;
            case 6:
                TaskCompleteListener liveTestTask = (TaskCompleteListener) this.target;
                ((AlertDialog) ((TestActionClickListener) liveTestTask.target).adapter.dialog).dismiss();
                if (dataSnapshot.exists()) {
                    Long serverTime = dataSnapshot.getValue(Long.class);
                    if (serverTime != null) {
                        TestActionClickListener testActionClickListener = (TestActionClickListener) liveTestTask.target;
                        ((AllLiveTestActivity) testActionClickListener.adapter.context).startActivity(new Intent((AllLiveTestActivity) testActionClickListener.adapter.context, LiveTestInstructionActivity.class).putExtra("serverTime", serverTime).putExtra("testModel", testActionClickListener.test));
                        return;
                    }
                    return;
                }
                return;
            case 9:
                // The snapshot is the wallet entry looked up for the typed referral code. A
                // missing node gives "Invalid referral code". A code owned by the same uid, or
                // registered to this device, gives showOwnCodeError. Only a code belonging to
                // another user on another device is written.
                if (dataSnapshot.exists()) {
                    WalletInfo walletInfo = dataSnapshot.getValue(WalletInfo.class);
                    if (walletInfo != null) {
                        if (!walletInfo.getUid().equals(((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity).currentUser.getUid())) {
                            DialogContext dialogContext = (DialogContext) ((ClickHandler2) this.target).target;
                            // android_id is the Settings.Secure ANDROID_ID of this device.
                            // Comparing it blocks using a code from the same device even under a
                            // different account.
                            if (!walletInfo.getDeviceId().equals(Settings.Secure.getString(((ApplyReferralCodeActivity) dialogContext.activity).getContentResolver(), "android_id"))) {
                                DialogContext referralContext = (DialogContext) ((ClickHandler2) this.target).target;
                                ApplyReferralCodeActivity applyReferralCodeActivity = (ApplyReferralCodeActivity) referralContext.activity;
                                // Resets the activity's counter before the write starts.
                                applyReferralCodeActivity.counter = 0;
                                String orderKey = app.events.Event.getOrderKey((ApplyReferralCodeActivity) referralContext.activity);
                                HashMap userEntry = new HashMap();
                                userEntry.put("uid", applyReferralCodeActivity.currentUser.getUid());
                                userEntry.put("orderKey", orderKey);
                                // Both paths go into one updateChildren call under RefCode, so
                                // they are written together or not at all. For example, owner uid
                                // A and current uid B write RefCode/AppliedRefCode/B = walletInfo
                                // and RefCode/RefCodeUsers/A/B = {uid: B, orderKey}.
                                HashMap updates = new HashMap();
                                updates.put("AppliedRefCode/" + applyReferralCodeActivity.currentUser.getUid(), walletInfo);
                                updates.put("RefCodeUsers/" + walletInfo.getUid() + "/" + applyReferralCodeActivity.currentUser.getUid(), userEntry);
                                // The loading dialog stays open here; the outcome is left to
                                // ReferralTaskListener.
                                applyReferralCodeActivity.rootReference.child("RefCode").updateChildren(updates).addOnCompleteListener(new ReferralTaskListener(applyReferralCodeActivity, walletInfo));
                                return;
                            }
                            ((ApplyReferralCodeActivity) dialogContext.activity).loadingDialog.dismiss();
                            ApplyReferralCodeActivity.showOwnCodeError((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity);
                            return;
                        }
                        ((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity).loadingDialog.dismiss();
                        ApplyReferralCodeActivity.showOwnCodeError((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity);
                        return;
                    }
                    return;
                }
                ((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity).loadingDialog.dismiss();
                Toast.makeText((ApplyReferralCodeActivity) ((DialogContext) ((ClickHandler2) this.target).target).activity, "Invalid referral code", Toast.LENGTH_LONG).show();
                return;
            case 10:
                if (dataSnapshot.exists()) {
                    VideoModel videoModel = new VideoModel();
                    // The node holds only a URL string, so the VideoModel passed to the player has
                    // nothing set but its url.
                    videoModel.setUrl(dataSnapshot.getValue(String.class));
                    ApplyReferralClickListener applyReferralClickListener = (ApplyReferralClickListener) this.target;
                    applyReferralClickListener.activity.startActivity(new Intent(applyReferralClickListener.activity, VideoPlayerActivity.class).putExtra("videoModel", videoModel));
                    return;
                }
                return;
            case 11:
                // position is a running count kept on the activity and is not reset in this
                // method. The cursor is taken only when the count reaches exactly 10: with 10
                // children, the tenth sets selectedId to its orderKey, sets userId to its key, and
                // sets loading to true.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ExpertsReviewActivity expertsReviewActivity = (ExpertsReviewActivity) this.target;
                    expertsReviewActivity.position++;
                    VideoModel videoModel = child.getValue(VideoModel.class);
                    if (videoModel != null) {
                        if (expertsReviewActivity.position == 10) {
                            expertsReviewActivity.selectedId = videoModel.getOrderKey();
                            expertsReviewActivity.userId = child.getKey();
                            expertsReviewActivity.loading = true;
                        }
                        // Reviews with a null videoId are dropped, and videoIds already in keys
                        // are skipped. The adapter is refreshed after each accepted item.
                        if (videoModel.getVideoId() != null && !expertsReviewActivity.keys.contains(videoModel.getVideoId())) {
                            expertsReviewActivity.keys.add(videoModel.getVideoId());
                            expertsReviewActivity.reviews.add(videoModel);
                            expertsReviewActivity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            case 12:
                if (dataSnapshot.exists()) {
                    ((ManageAccountActivity) this.target).nameView.setText(dataSnapshot.getValue(String.class));
                    return;
                }
                return;
            case 13:
                // Follows the same paging scheme as kind 11. A child whose key equals selectedKey,
                // the previous page's cursor, is skipped so an item re-read at a page boundary is
                // not added twice.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    NotificationActivity notificationActivity = (NotificationActivity) this.target;
                    notificationActivity.position++;
                    NotificationModel notification = child.getValue(NotificationModel.class);
                    if (notification != null) {
                        if (!notificationActivity.selectedKey.equals(child.getKey()) && !notificationActivity.selectedItems.contains(child.getKey())) {
                            notificationActivity.selectedItems.add(child.getKey());
                            notificationActivity.notifications.add(notification);
                            notificationActivity.adapter.notifyDataSetChanged();
                        }
                        // For every non-null child other than the tenth, the else branch sets
                        // isLoading to false. So after the loop it reflects the last child: a full
                        // page of 10 ends true, and a short page of 7 ends false.
                        if (notificationActivity.position == 10) {
                            notificationActivity.startKey = child.getKey();
                            notificationActivity.selectedKey = child.getKey();
                            notificationActivity.isLoading = true;
                            notificationActivity.isRefreshing = true;
                        } else {
                            notificationActivity.isLoading = false;
                        }
                    }
                }
                return;
            case 14:
                if (dataSnapshot.exists()) {
                    // Pairs the server time with the device clock read at the same moment. The two
                    // values are saved by two separate apply calls.
                    Long serverTime = dataSnapshot.getValue(Long.class);
                    if (serverTime != null) {
                        TaskCompleteListener appTask = (TaskCompleteListener) this.target;
                        ((BrateRia) appTask.target).preferences.edit().putLong("serverTime", serverTime).apply();
                        ((BrateRia) appTask.target).preferences.edit().putLong("openTime", System.currentTimeMillis()).apply();
                        return;
                    }
                    return;
                }
                return;
            case 16:
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        AllDoubtReplyActivity allDoubtReplyActivity = (AllDoubtReplyActivity) this.target;
                        // Paging with the same scheme as kind 13, keyed by doubtKey and
                        // deduplicated by doubtId. Each accepted item's image is preloaded into
                        // Glide's cache, and any Glide failure is ignored.
                        allDoubtReplyActivity.currentPage++;
                        DoubtItem doubtItem = child.getValue(DoubtItem.class);
                        if (doubtItem != null) {
                            if (doubtItem.getDoubtId() != null && !allDoubtReplyActivity.doubtKey.equals(child.getKey()) && !allDoubtReplyActivity.pendingReplies.contains(doubtItem.getDoubtId())) {
                                allDoubtReplyActivity.pendingReplies.add(doubtItem.getDoubtId());
                                allDoubtReplyActivity.doubts.add(doubtItem);
                                try {
                                    com.bumptech.glide.Glide.with(allDoubtReplyActivity).load(doubtItem.getImageUrl()).preload();
                                } catch (Exception unused) {
                                }
                            }
                            if (allDoubtReplyActivity.currentPage == 10) {
                                // The next-page cursor takes its order value from the item's
                                // orderKey and its node key from the snapshot key.
                                allDoubtReplyActivity.lastKey = doubtItem.getOrderKey();
                                allDoubtReplyActivity.doubtKey = child.getKey();
                                allDoubtReplyActivity.hasMore = true;
                            } else {
                                allDoubtReplyActivity.hasMore = false;
                            }
                        }
                    }
                    return;
                }
                return;
            case 17:
                MultiEventListener multiEventListener = (MultiEventListener) this.target;
                ((ApplySupportingMemberIdActivity) multiEventListener.target).loadingDialog.dismiss();
                if (dataSnapshot.exists()) {
                    ((ApplySupportingMemberIdActivity) multiEventListener.target).memberIdInput.setText(dataSnapshot.getValue(String.class));
                    ((ApplySupportingMemberIdActivity) multiEventListener.target).memberIdInput.setEnabled(false);
                    ((ApplySupportingMemberIdActivity) multiEventListener.target).titleView.setText("Your applied supporting member ID is");
                    ((ApplySupportingMemberIdActivity) multiEventListener.target).submitButton.setVisibility(View.GONE);
                    ((ApplySupportingMemberIdActivity) multiEventListener.target).memberIdInput.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText((ApplySupportingMemberIdActivity) multiEventListener.target, "Supporting member ID suspended", Toast.LENGTH_SHORT).show();
                return;
            case 18:
                if (dataSnapshot.exists()) {
                    // The snapshot holds the member ID that the entered code resolves to; a
                    // missing node gives "Invalid supporting member ID".
                    String memberId = dataSnapshot.getValue(String.class);
                    String orderKey = app.events.Event.getOrderKey((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target);
                    HashMap studentEntry = new HashMap();
                    studentEntry.put("uid", ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).currentUser.getUid());
                    studentEntry.put("name", ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).currentUser.getDisplayName());
                    studentEntry.put("orderKey", orderKey);
                    // ServerValue.TIMESTAMP is a placeholder that the database replaces with its
                    // own clock time when the write is applied.
                    studentEntry.put("time", ServerValue.TIMESTAMP);
                    HashMap updates = new HashMap();
                    // Both paths go in one multi-path update: Students/UsedMemberUid/<uid> =
                    // memberId, and SupportingMembers/MyStudents/<memberId>/<uid> = {uid, name,
                    // orderKey, time}.
                    updates.put("Students/UsedMemberUid/" + ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).currentUser.getUid(), memberId);
                    updates.put("SupportingMembers/MyStudents/" + memberId + "/" + ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).currentUser.getUid(), studentEntry);
                    ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).database.updateChildren(updates).addOnCompleteListener(new TaskCompleteListener(this, 13));
                    return;
                }
                ((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target).loadingDialog.dismiss();
                Toast.makeText((ApplySupportingMemberIdActivity) ((ClickHandler2) this.target).target, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                if (dataSnapshot.exists()) {
                    String userName = dataSnapshot.getValue(String.class);
                    ((CreateDoubtReplyActivity) this.target).userName = userName;
                    return;
                }
                return;
            case 21:
                if (dataSnapshot.exists()) {
                    Long serverTime = dataSnapshot.getValue(Long.class);
                    if (serverTime != null) {
                        TaskCompleteListener homeTask = (TaskCompleteListener) this.target;
                        ((HomeActivity) homeTask.target).prefs.edit().putLong("serverTime", serverTime).apply();
                        HomeActivity homeActivity = (HomeActivity) homeTask.target;
                        homeActivity.prefs.edit().putLong("openTime", System.currentTimeMillis()).apply();
                        // Long.parseLong(String.valueOf(...)) just yields the same long. Each part
                        // is formatted in the device's default time zone. Locale.US keeps month
                        // names as English abbreviations such as "Mar", and "d" has no leading
                        // zero.
                        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date(Long.parseLong(String.valueOf(serverTime))));
                        String month = new SimpleDateFormat("MMM", Locale.US).format(new Date(Long.parseLong(String.valueOf(serverTime))));
                        String day = new SimpleDateFormat("d", Locale.US).format(new Date(Long.parseLong(String.valueOf(serverTime))));
                        HashMap<String, Object> visits = new HashMap<>();
                        // The daily entry is keyed by uid, so repeat visits on the same day
                        // overwrite one timestamp rather than adding entries.
                        visits.put("DailyVisits/" + year + "/" + month + "/" + day + "/" + homeActivity.user.getUid(), ServerValue.TIMESTAMP);
                        homeActivity.database.child("Data").child("Analytics").updateChildren(visits);
                        // The monthly figure for this user is changed through a transaction run by
                        // LongIncrementHandler rather than a plain write.
                        CouponRepository.childPath(homeActivity.database, "Data", "Analytics", "MonthlyVisits", year).child(month).child(homeActivity.user.getUid()).runTransaction(new LongIncrementHandler());
                        // After the visit records, the device's messaging token is fetched, and
                        // TokenSaver receives it along with this listener.
                        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TokenSaver(this));
                        return;
                    }
                    return;
                }
                return;
            case 22:
                MainActivity mainActivity = (MainActivity) this.target;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    Dialog dialog = mainActivity.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        mainActivity.dialog.dismiss();
                    }
                }
                // An existing node sends the user to HomeActivity; otherwise the user goes to
                // MainInformationActivity. Either way this activity finishes, so Back does not
                // return to it.
                if (dataSnapshot.exists()) {
                    mainActivity.startActivity(new Intent(mainActivity, HomeActivity.class));
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, MainInformationActivity.class));
                }
                mainActivity.finish();
                return;
            case 23:
                if (dataSnapshot.exists()) {
                    // getValue yields null if the node cannot be read as a Long, and that null is
                    // stored as is.
                    Long timestamp = dataSnapshot.getValue(Long.class);
                    ((MainInformationActivity) this.target).timestamp = timestamp;
                    return;
                }
                return;
            case 24:
                // exists is captured before the loop and passed to SubjectsListener. The
                // TempSubjects read therefore runs even when the user has no courses, and it knows
                // whether any were found.
                boolean exists = dataSnapshot.exists();
                MyCoursesActivity myCoursesActivity = (MyCoursesActivity) this.target;
                if (exists) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        SubjectModel subjectModel = child.getValue(SubjectModel.class);
                        if (subjectModel != null) {
                            myCoursesActivity.courses.add(subjectModel);
                            // Each course is announced as a single insertion at the new last
                            // index, e.g. size 3 notifies position 2.
                            myCoursesActivity.adapter.notifyItemInserted(myCoursesActivity.courses.size() - 1);
                        }
                    }
                }
                CouponRepository.childPath(myCoursesActivity.databaseRef, "Data", "Subjects", "TempSubjects").addListenerForSingleValueEvent(new SubjectsListener(myCoursesActivity, exists));
                return;
            case 25:
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        MyPurchasesActivity myPurchasesActivity = (MyPurchasesActivity) this.target;
                        // Paging with the same scheme as kind 16, keyed by lastKey and
                        // deduplicated by order id. purchaseKeys receives the PaymentOrder objects
                        // and historyItems the ids. No adapter notification is made here.
                        myPurchasesActivity.pageCount++;
                        PaymentOrder paymentOrder = child.getValue(PaymentOrder.class);
                        if (paymentOrder != null) {
                            if (paymentOrder.getId() != null && !myPurchasesActivity.lastKey.equals(child.getKey()) && !myPurchasesActivity.historyItems.contains(paymentOrder.getId())) {
                                myPurchasesActivity.historyItems.add(paymentOrder.getId());
                                myPurchasesActivity.purchaseKeys.add(paymentOrder);
                            }
                            if (myPurchasesActivity.pageCount == 10) {
                                myPurchasesActivity.cursorKey = child.getKey();
                                myPurchasesActivity.lastKey = child.getKey();
                                myPurchasesActivity.hasMore = true;
                            } else {
                                myPurchasesActivity.hasMore = false;
                            }
                        }
                    }
                    return;
                }
                return;
            case 26:
                // Dialog handling follows the same alive-and-showing guard as kind 22.
                PDFMaterialsActivity pdfMaterialsActivity = (PDFMaterialsActivity) this.target;
                if (!pdfMaterialsActivity.isFinishing() && !pdfMaterialsActivity.isDestroyed()) {
                    Dialog loadingDialog = pdfMaterialsActivity.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        pdfMaterialsActivity.loadingDialog.dismiss();
                    }
                }
                for (DataSnapshot chapter : dataSnapshot.getChildren()) {
                    ChapterModel chapterModel = chapter.getValue(ChapterModel.class);
                    ArrayList topics = new ArrayList();
                    // Each chapter's Topics children are read and sorted with ItemComparator(9)
                    // before being attached. Chapters without a chapterId are then dropped.
                    for (DataSnapshot topic : chapter.child("Topics").getChildren()) {
                        topics.add(topic.getValue(TopicModel.class));
                    }
                    Collections.sort(topics, new ItemComparator(9));
                    chapterModel.setTopicModelList(topics);
                    if (chapterModel.getChapterId() != null) {
                        pdfMaterialsActivity.materials.add(chapterModel);
                        pdfMaterialsActivity.adapter.notifyItemInserted(pdfMaterialsActivity.materials.size() - 1);
                    }
                }
                return;
            case 27:
                TaskCompleteListener paymentTask = (TaskCompleteListener) this.target;
                ((PaymentOptionsActivity) paymentTask.target).dialog.dismiss();
                if (dataSnapshot.exists()) {
                    ((PaymentOptionsActivity) paymentTask.target).startActivity(new Intent((PaymentOptionsActivity) paymentTask.target, PaymentActivity.class).putExtra("serverTime", dataSnapshot.getValue(Long.class)).putExtra("classModel", ((PaymentOptionsActivity) paymentTask.target).subjectDialogHelper).putExtra("planModel", ((PaymentOptionsActivity) paymentTask.target).plan));
                    return;
                }
                Toast.makeText((PaymentOptionsActivity) paymentTask.target, "An error occurred", 0).show();
                return;
            case 28:
                // Paging with the same scheme, except the cursor is taken at the fifth child
                // instead of the tenth. Items are deduplicated by uid, and the cursor order value
                // comes from the item's orderKey.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ReferralCodeUserActivity referralCodeUserActivity = (ReferralCodeUserActivity) this.target;
                    referralCodeUserActivity.pageIndex++;
                    ItemKey item = child.getValue(ItemKey.class);
                    if (item != null) {
                        if (item.getUid() != null && !referralCodeUserActivity.codeKey.equals(child.getKey()) && !referralCodeUserActivity.extraItems.contains(item.getUid())) {
                            referralCodeUserActivity.extraItems.add(item.getUid());
                            referralCodeUserActivity.itemList.add(item);
                        }
                        if (referralCodeUserActivity.pageIndex == 5) {
                            referralCodeUserActivity.lastOrderKey = item.getOrderKey();
                            referralCodeUserActivity.codeKey = child.getKey();
                            referralCodeUserActivity.hasMore = true;
                        } else {
                            referralCodeUserActivity.hasMore = false;
                        }
                    }
                }
                return;
            default:
                // Plans that fail to parse or lack a planId are skipped. Each kept plan is
                // announced as one insertion at the end of the list.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        CoursePlan plan = child.getValue(CoursePlan.class);
                        if (plan != null && plan.getPlanId() != null) {
                            StorePlansActivity storePlansActivity = (StorePlansActivity) this.target;
                            storePlansActivity.planList.add(plan);
                            storePlansActivity.planAdapter.notifyItemInserted(storePlansActivity.planList.size() - 1);
                        }
                    }
                    return;
                }
                return;
        }
    }

    private void onDoubtAuthorCancelled(DatabaseError databaseError) {
    }

    private void onSubjectTitleCancelled(DatabaseError databaseError) {
    }

    private void onSubtitleCancelled(DatabaseError databaseError) {
    }

    private void onTitleCancelled(DatabaseError databaseError) {
    }

    private void onReferralLookupCancelled(DatabaseError databaseError) {
    }

    private void onVideoUrlCancelled(DatabaseError databaseError) {
    }

    private void onExpertReviewsCancelled(DatabaseError databaseError) {
    }

    private void onAccountNameCancelled(DatabaseError databaseError) {
    }

    private void onNotificationsCancelled(DatabaseError databaseError) {
    }

    private void onAppServerTimeCancelled(DatabaseError databaseError) {
    }

    private void onDoubtRepliesCancelled(DatabaseError databaseError) {
    }

    private void onAppliedMemberIdCancelled(DatabaseError databaseError) {
    }

    private void onMemberLookupCancelled(DatabaseError databaseError) {
    }

    private void onReplyUserNameCancelled(DatabaseError databaseError) {
    }

    private void onHomeServerTimeCancelled(DatabaseError databaseError) {
    }

    private void onInformationTimeCancelled(DatabaseError databaseError) {
    }

    private void onMyCoursesCancelled(DatabaseError databaseError) {
    }

    private void onPurchasesCancelled(DatabaseError databaseError) {
    }

    private void onPdfMaterialsCancelled(DatabaseError databaseError) {
    }

    private void onPaymentServerTimeCancelled(DatabaseError databaseError) {
    }

    private void onReferralUsersCancelled(DatabaseError databaseError) {
    }

    private void onStorePlansCancelled(DatabaseError databaseError) {
    }

    // Kind 7 is the view binding of activity_web_pdfview (WebPDFViewActivity).
    public RelativeLayout root;
    public PdfRendererView pdfView;

    /**
     * The target and pdfView point to the same view, so getHost and onToggle are not meaningful
     * for kind 7 instances.
     */
    public ResultListener(RelativeLayout relativeLayout, PdfRendererView pdfRendererView) {
        this.kind = 7;
        this.target = pdfRendererView;
        this.root = relativeLayout;
        this.pdfView = pdfRendererView;
    }

    public static ResultListener inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the caller must install root
        // itself. The layout's root must be a RelativeLayout holding R.id.pdf_view, or the casts
        // fail.
        View view = inflater.inflate(R.layout.activity_web_pdfview, null, false);
        return new ResultListener((RelativeLayout) view, (PdfRendererView) view.findViewById(R.id.pdf_view));
    }

    public void onToggle(boolean z) {
        // The target must be a ToggleRow. The new state goes to its controller together with the
        // row's entry.
        ToggleRow toggleRow = (ToggleRow) this.target;
        toggleRow.controller.onEntryToggled(toggleRow.entry, z);
    }

    public void onItemChanged(SelectionItem selectionItem) {
    }

    public void onItemSelected(SelectionItem selectionItem) {
    }

    public Host getHost() {
        // The target must implement Host, or this cast throws.
        return (Host) this.target;
    }

    public UUID getUuid() {
        // Every instance returns the same shared UUID and view type 1, whatever its kind.
        return Constants.DEFAULT_UUID;
    }

    public int getViewType() {
        return 1;
    }
}
