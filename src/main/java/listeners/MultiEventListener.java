/*
 * Routes Firebase Realtime Database callbacks to screen-specific handling. An integer kind picks
 * the branch, and target holds the screen, view holder, click listener or button that the result
 * is written into. A constructor fixes kind and target once. onDataChange and onCancelled then
 * switch on kind, cast target and update views, start the next activity, or show a dialog or
 * toast. onChildAdded casts target to DoubtSolutionActivity unconditionally. The paged note, doubt
 * and solution loaders bump a counter on the screen for each child and record a cursor key at the
 * tenth. The coupon branch checks a coupon against plan, class, user, expiry and creator, then
 * prices the plan.
 */
package listeners;

import app.callbacks.ClickHandler;

import app.model.VideoModel;
import app.model.CouponModel;
import app.model.DoubtItem;
import app.model.SolutionItem;
import app.model.NoteModel;

import app.brateria.listeners.TaskCompleteListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.SplashScreenActivity;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.extra_java_classes.BrateRia;
import com.quanetix.brateria.general_activities.AdditionalNotesActivity;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainActivity;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.TopicNotesActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.quanetix.brateria.live_test.RankHoldersActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

import pricing.PriceFormatter;

import repository.CouponRepository;

import app.firebase.ResultListener;

import app.courses.TitleHolder;
import app.courses.SubtitleHolder;
import app.courses.AvatarHolder;
import app.courses.NameHolder;
import app.courses.TestActionClickListener;
import app.courses.DoubtViewHolder;
import app.courses.SubjectCardHolder;

import app.events.Event;

import app.results.ResultBuilder;

import app.ui.SubjectDeviceClickListener;
import app.ui.WhatsAppClickListener;
import app.ui.ApplyReferralClickListener;

import app.listeners.DeviceRegisterClickListener;

import app.pool.Pool;

import app.markers.Marker;

/**
 * Implements both listener interfaces, so one instance can be registered for a single-value read
 * or for child events. In onDataChange, any kind without its own case falls to the default branch,
 * which treats target as VideoDoubtActivity.
 */
public final class MultiEventListener implements ValueEventListener , ChildEventListener {
    // selects which query result this listener handles
    public final int kind;
    /**
     * Its runtime type depends on kind, for example a view holder, an activity, a click listener
     * or a Button. Each branch casts it, so a caller must pair each kind with the matching type or
     * the callback throws ClassCastException.
     */
    public final Object target;

    private final void ignoreDoubtButtonError(DatabaseError databaseError) {
    }
    private final void ignoreClassNameError(DatabaseError databaseError) {
    }
    private final void ignoreAvatarError(DatabaseError databaseError) {
    }
    private final void ignoreSubtitleError(DatabaseError databaseError) {
    }
    private final void ignoreTitleError(DatabaseError databaseError) {
    }
    private final void ignoreNameError(DatabaseError databaseError) {
    }
    private final void ignoreVideoUrlError(DatabaseError databaseError) {
    }
    private final void ignoreDeviceIdError(DatabaseError databaseError) {
    }
    private final void ignoreSupportNumberError(DatabaseError databaseError) {
    }
    private final void ignoreForceVersionError(DatabaseError databaseError) {
    }
    private final void ignoreAdditionalNotesError(DatabaseError databaseError) {
    }
    private final void ignoreMemberIdError(DatabaseError databaseError) {
    }
    private final void ignoreUserNameError(DatabaseError databaseError) {
    }
    private final void ignoreContactNumberError(DatabaseError databaseError) {
    }
    private final void ignoreValueError(DatabaseError databaseError) {
    }
    private final void ignoreButtonVisibilityError(DatabaseError databaseError) {
    }
    private final void ignoreSignInCheckError(DatabaseError databaseError) {
    }
    private final void ignoreCouponError(DatabaseError databaseError) {
    }
    private final void ignoreTopicNotesError(DatabaseError databaseError) {
    }
    private final void ignoreVideoNotesError(DatabaseError databaseError) {
    }
    private final void ignoreVideoDoubtsError(DatabaseError databaseError) {
    }
    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read is silent for most kinds. Kinds that opened a loading dialog or disabled
        // input undo that here, so the user is not left stuck on a spinner.
        switch (kind) {
            case 1:
              break;
            // These kinds only decorate list rows, cache a value or toggle a button, so nothing
            // needs undoing on failure. Case 1 above reaches the same end by breaking out of the
            // switch.
            case 2: case 3: case 4: case 5: case 6: case 9: case 10:
            case 13: case 18: case 20: case 22: case 23:
               return ;
            case 11:
               SubjectDeviceClickListener subjectDeviceClickListener = (SubjectDeviceClickListener) target;
               subjectDeviceClickListener.activity.dialog.dismiss();
               Toast.makeText(subjectDeviceClickListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
            case 19:
               // Restores the member-id input and submit button exactly as the not-found path of
               // case 19 in onDataChange does, so the user can type another id and retry.
               ApplySupportingMemberIdActivity applySupportingMemberIdActivity = (ApplySupportingMemberIdActivity) target;
               applySupportingMemberIdActivity.loadingDialog.dismiss();
               applySupportingMemberIdActivity.memberIdInput.setEnabled(true);
               applySupportingMemberIdActivity.submitButton.setVisibility(View.VISIBLE);
               applySupportingMemberIdActivity.memberIdInput.setVisibility(View.VISIBLE);
               Toast.makeText(applySupportingMemberIdActivity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
            case 21:
               DeviceRegisterClickListener deviceRegisterClickListener = (DeviceRegisterClickListener) target;
               deviceRegisterClickListener.activity.loadingDialog.dismiss();
               Toast.makeText(deviceRegisterClickListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
            case 25:
               // Kind 25 wraps the activity in the callbacks-package TaskCompleteListener and
               // reads it through source. Kind 7 uses the other TaskCompleteListener type, which
               // is imported at the top.
               MainInformationActivity informationActivity = (MainInformationActivity) ((app.callbacks.TaskCompleteListener) target).source;
               informationActivity.progressDialog.dismiss();
               informationActivity.submitButton.setEnabled(true);
               // The literal 0 is the value of Toast.LENGTH_SHORT.
               Toast.makeText(informationActivity, "An error occurred", 0).show();
               return;
            case 26:
               PaymentActivity paymentActivity = (PaymentActivity) ((ClickHandler) target).target;
               paymentActivity.progressDialog.dismiss();
               Toast.makeText(paymentActivity, "An error occurred", 0).show();
               return;
            case 28:
               TopicVideosActivity topicVideosActivity = (TopicVideosActivity) target;
               topicVideosActivity.progressDialog.dismiss();
               Toast.makeText(topicVideosActivity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
            case 7:
               TaskCompleteListener taskCompleteListener = (TaskCompleteListener) target;
               // The loading dialog lives on the live-test adapter, reached through the
               // TestActionClickListener that the completion listener wraps.
               AlertDialog dialog = (AlertDialog) ((TestActionClickListener) taskCompleteListener.target).adapter.dialog;
               dialog.dismiss();
               return;
            case 24:
               MainActivity mainActivity = (MainActivity) target;
                // Dismisses only while the activity is neither finishing nor destroyed and the
                // dialog is showing, because dismissing a dialog whose window is gone throws. The
                // toast below is shown either way.
                if (!mainActivity.isFinishing()) {
                    if (!mainActivity.isDestroyed() && mainActivity.dialog != null && mainActivity.dialog.isShowing()) {
                        mainActivity.dialog.dismiss();
                    }
                }
                Toast.makeText(mainActivity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
            default:
                return;
        }
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String str) {
        DoubtSolutionActivity doubtSolutionActivity = (DoubtSolutionActivity) target;
         // A non-null statusText acts as the gate for an open page. Once the tenth child nulls it
         // below, later callbacks on this listener do nothing.
         if (doubtSolutionActivity.statusText != null) {

                    // The count goes up before the null check, so a child that fails to map still
                    // uses up one of the ten slots of the page.
                    doubtSolutionActivity.offset++;
                    SolutionItem value = dataSnapshot.getValue(SolutionItem.class);
                    if (value != null) {
                        String key = dataSnapshot.getKey();
                        // Skips the child whose key equals lastKey, the cursor saved at the end of
                        // the previous page, and any solution id already in loadedKeys. Together
                        // these keep one solution from being queued twice across pages.
                        if (value.getSolutionId() != null && !doubtSolutionActivity.lastKey.equals(key) && !doubtSolutionActivity.loadedKeys.contains(value.getSolutionId())) {
                            doubtSolutionActivity.loadedKeys.add(value.getSolutionId());
                            doubtSolutionActivity.pendingList.add(value);
                            try {
                                // Warms Glide's cache for the solution image so it shows quickly
                                // once displayed. Any failure is swallowed so that one bad URL
                                // cannot stop the page from loading.
                                Glide.with(doubtSolutionActivity).load(value.getImageUrl()).preload();
                            } catch (Exception e) {
                            }
                        }
                        // Example: children one to nine each set isFirstLoad to false. The tenth
                        // saves its time and key as the next cursor, closes the page and sets
                        // isFirstLoad to true.
                        if (doubtSolutionActivity.offset == 10) {
                            doubtSolutionActivity.lastTime = value.getTime();
                            doubtSolutionActivity.lastKey = dataSnapshot.getKey();
                            doubtSolutionActivity.statusText = null;
                            doubtSolutionActivity.isFirstLoad = true;
                            return;
                        }
                        // With fewer than ten children, isFirstLoad ends false, which tells the
                        // screen that the list is exhausted.
                        doubtSolutionActivity.isFirstLoad = false;
                    }
                }
    }

    /**
     * Only additions matter to the solution pager. Changes, moves and removals are ignored.
     */
    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String str) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String str) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (kind) {
            case 1:
               // The row's action button is shown only when the queried node exists and is
               // collapsed with GONE otherwise, so a recycled row never keeps the previous state.
               DoubtViewHolder doubtViewHolder = (DoubtViewHolder) target;

                if (dataSnapshot.exists()) {
                    doubtViewHolder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    doubtViewHolder.actionButton.setVisibility(View.GONE);
                }
                return;
         case 2:
               SubjectCardHolder subjectCardHolder = (SubjectCardHolder) this.target;
                if (dataSnapshot.exists()) {
                    // When the node is missing, the label keeps whatever text it already had.
                    subjectCardHolder.className.setText(dataSnapshot.getValue(String.class));
                }
               return;
case 3:
               AvatarHolder avatarHolder = (AvatarHolder) target;
               boolean hasAvatar;
                // If exists() throws, the branch returns without touching the image view.
                try {
                    hasAvatar = dataSnapshot.exists();
                } catch (Exception e) {
                    return;
                }
                try {
                    // A missing node or an empty URL takes the else branch, which issues a Glide
                    // request with no source instead of loading a URL. Glide exceptions, for
                    // example from a context that is no longer valid, are swallowed.
                    if (hasAvatar && !TextUtils.isEmpty(dataSnapshot.getValue(String.class))) {
                        Glide.with(avatarHolder.avatarView.getContext()).load(dataSnapshot.getValue(String.class)).into(avatarHolder.avatarView);
                    } else {
                        Glide.with(avatarHolder.avatarView.getContext()).asDrawable().into(avatarHolder.avatarView);
                    }
                } catch (Exception e) {
                }
                return;
case 4:
               SubtitleHolder subtitleHolder = (SubtitleHolder) target;
                if (dataSnapshot.exists()) {
                    subtitleHolder.nameText.setText(dataSnapshot.getValue(String.class));
                    // The label is made visible only after text arrives. A missing node leaves it
                    // in its current visibility.
                    subtitleHolder.nameText.setVisibility(View.VISIBLE);
                }
                return;
case 5:
               TitleHolder titleHolder = (TitleHolder) target;
                if (dataSnapshot.exists()) {
                    titleHolder.nameText.setText(dataSnapshot.getValue(String.class));
                }
                return;
case 6:
               NameHolder nameHolder = (NameHolder) target;
                if (dataSnapshot.exists()) {
                    nameHolder.nameView.setText(dataSnapshot.getValue(String.class));
                }
                return;
case 7:
               TaskCompleteListener completeListener = (TaskCompleteListener) target;
               ((AlertDialog) ((TestActionClickListener) completeListener.target).adapter.dialog).dismiss();
               if (dataSnapshot.exists()) {
                    // The server time is passed to RankHoldersActivity together with the test. A
                    // missing node or a null value opens nothing.
                    Long serverTime = dataSnapshot.getValue(Long.class);
                    if (serverTime != null) {
                        TestActionClickListener testActionClickListener = (TestActionClickListener) completeListener.target;
                        ((AllLiveTestActivity) testActionClickListener.adapter.context)
                                .startActivity(new Intent((AllLiveTestActivity) testActionClickListener.adapter.context, RankHoldersActivity.class)
                                .putExtra("serverTime", serverTime).putExtra("testModel", testActionClickListener.test));
                    }
                }
               return;
case 9:
                if (dataSnapshot.exists()) {
                    // The stored string is wrapped in a new VideoModel carrying only the URL, then
                    // handed to the player through the click listener's activity.
                    VideoModel videoModel = new VideoModel();
                    videoModel.setUrl(dataSnapshot.getValue(String.class));
                    ApplyReferralClickListener applyReferralActivity = (ApplyReferralClickListener) target;
                    applyReferralActivity.activity.startActivity(new Intent(applyReferralActivity.activity, VideoPlayerActivity.class).putExtra("videoModel", videoModel));
                }
                return;
            case 10:
               // When a device id is stored, it is cached in preferences under "deviceId" and the
               // user goes to HomeActivity; otherwise to MainInformationActivity. The splash
               // screen finishes in both cases, so Back cannot return to it.
               boolean hasDeviceId = dataSnapshot.exists();
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) target;
               if (hasDeviceId) {
                    String deviceId = dataSnapshot.getValue(String.class);
                    splashScreenActivity.preferences.edit().putString("deviceId", deviceId).apply();
                    splashScreenActivity.startActivity(new Intent(splashScreenActivity, HomeActivity.class));
                    splashScreenActivity.finish();
                    return;
                }
                splashScreenActivity.startActivity(new Intent(splashScreenActivity, MainInformationActivity.class));
                splashScreenActivity.finish();
                return;
case 11:
               SubjectDeviceClickListener subjectDeviceClickListener = (SubjectDeviceClickListener) target;
                // The progress dialog closes first. A missing node ends in the error toast below.
                subjectDeviceClickListener.activity.dialog.dismiss();
               if (dataSnapshot.exists()) {
                    String phoneNumber = dataSnapshot.getValue(String.class);
                    View contactView = View.inflate(subjectDeviceClickListener.activity, R.layout.row_contact, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(subjectDeviceClickListener.activity);
                    builder.setView(contactView);
                    TextView textView = (TextView) contactView.findViewById(R.id.contact_item_text);
                    ImageView imageView = (ImageView) contactView.findViewById(R.id.contact_item_image);
                    // A "+" is prefixed only when the number contains none anywhere: "15550001"
                    // shows as "+15550001", while "+15550001" is shown unchanged.
                    if (phoneNumber == null || !phoneNumber.contains("+")) {
                        textView.setText("+" + phoneNumber);
                    } else {
                        textView.setText(phoneNumber);
                    }
                    builder.setCancelable(true);
                    AlertDialog contactDialog = builder.create();
                    contactDialog.show();
                    // The click listener is attached after show() and receives the raw number
                    // without the added "+", this listener and the dialog.
                    imageView.setOnClickListener(new WhatsAppClickListener(this, phoneNumber, contactDialog));
                    return;
                }
                Toast.makeText(subjectDeviceClickListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
case 13:
               boolean hasForceVersion = dataSnapshot.exists();
               if (hasForceVersion) {
                    try {
                        // A null value makes intValue() throw, and a value that is not an integer
                        // also throws. Both are caught, leaving the stored forceVersion unchanged.
                        int forceVersion = dataSnapshot.getValue(Integer.class).intValue();
                        ((BrateRia) target).preferences.edit().putInt("forceVersion", forceVersion).apply();
                    } catch (Exception e) {
                    }
                }
                return;
case 18:
               // Pages additional notes. currentPage rises once per child, whether or not that
               // child maps to a note.
               for (DataSnapshot child : dataSnapshot.getChildren()) {
                    AdditionalNotesActivity additionalNotesActivity = (AdditionalNotesActivity) target;
                    additionalNotesActivity.currentPage++;
                    NoteModel value = child.getValue(NoteModel.class);
                    // Only notes with an id are appended. Each append notifies the adapter of the
                    // single new last position instead of refreshing the whole list.
                    if (value != null && value.getNoteId() != null) {
                        ArrayList<NoteModel> arrayList = additionalNotesActivity.notes;
                        arrayList.add(value);
                        additionalNotesActivity.notesAdapter.notifyItemInserted(arrayList.size() - 1);
                    }
                    // Example: at the tenth child, its orderKey becomes lastKey, the start of the
                    // next page, and isLoading becomes true. A tenth child that fails to map sets
                    // no cursor.
                    if (value != null && additionalNotesActivity.currentPage == 10) {
                        additionalNotesActivity.lastKey = value.getOrderKey();
                        additionalNotesActivity.isLoading = true;
                    }
                }
               return;
case 19:
               boolean hasMemberId = dataSnapshot.exists();
               ApplySupportingMemberIdActivity applySupportingMemberIdActivity = (ApplySupportingMemberIdActivity) target;

                // A found member id starts a second single-value read under
                // SupportingMembers/AllMembers/<id>/memberId, handled by ResultListener with kind
                // 17. The loading dialog stays open until that read reports back.
                if (hasMemberId) {
                    String memberId = dataSnapshot.getValue(String.class);
                    CouponRepository.getReference(applySupportingMemberIdActivity.database, "SupportingMembers", "AllMembers", memberId, "memberId")
                            .addListenerForSingleValueEvent(new ResultListener(this, 17));
                    return;
                }

                // No member id: the input UI is restored without a toast, so the user simply sees
                // the form again.
                applySupportingMemberIdActivity.loadingDialog.dismiss();
                applySupportingMemberIdActivity.memberIdInput.setEnabled(true);
                applySupportingMemberIdActivity.submitButton.setVisibility(View.VISIBLE);
                applySupportingMemberIdActivity.memberIdInput.setVisibility(View.VISIBLE);
               return;
case 20:
               boolean hasUserName = dataSnapshot.exists();
               if (hasUserName) {
                    // Caches the poster's name on the doubt screen for later use. A missing node
                    // leaves any earlier value in place.
                    CreateDoubtActivity createDoubtActivity = (CreateDoubtActivity) target;
                    createDoubtActivity.userName = dataSnapshot.getValue(String.class);
                    return;
                }
                return;
case 21:
               DeviceRegisterClickListener deviceRegisterClickListener = (DeviceRegisterClickListener) target;
                // Dismisses the loading dialog before branching, then shows the number in a dialog
                // and immediately tries to open the messaging link.
                deviceRegisterClickListener.activity.loadingDialog.dismiss();
               if (dataSnapshot.exists()) {
                    String contactNumber = dataSnapshot.getValue(String.class);
                    View numberView = View.inflate(deviceRegisterClickListener.activity, R.layout.row_contact, null);
                    new AlertDialog.Builder(deviceRegisterClickListener.activity).setView(numberView).show();
                    TextView numberText = (TextView) numberView.findViewById(R.id.contact_item_text);
                    // Same "+" rule as case 11: the prefix is added only to the displayed text,
                    // and the link below uses the raw number.
                    if (contactNumber == null || !contactNumber.contains("+")) {
                        numberText.setText("+" + contactNumber);
                    } else {
                        numberText.setText(contactNumber);
                    }

                    Context context = deviceRegisterClickListener.activity;
                    // If no installed app handles the VIEW intent, startActivity throws. The catch
                    // turns that into a toast, and the number dialog stays open.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + contactNumber));
                        context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(deviceRegisterClickListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
               return;
case 23:
               boolean showButton = dataSnapshot.exists();
               // Here target is the Button itself. It is visible only while the node exists.
               Button button = (Button) target;
                if (showButton) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                return;
case 24:
               MainActivity mainActivity = (MainActivity) this.target;

                // Same guard as in onCancelled: the dialog is dismissed only while the activity
                // and its window are still alive.
                if (!mainActivity.isFinishing()) {
                    if (!mainActivity.isDestroyed() && mainActivity.dialog != null && mainActivity.dialog.isShowing()) {
                        mainActivity.dialog.dismiss();
                    }
                }
                // An existing node sends the user to HomeActivity and a missing one to
                // MainInformationActivity. The current screen finishes either way.
                if (dataSnapshot.exists()) {
                    mainActivity.startActivity(new Intent(mainActivity, HomeActivity.class));
                } else {
                    mainActivity.startActivity(new Intent(mainActivity, MainInformationActivity.class));
                }
                mainActivity.finish();
               return;
case 25:
               // Continues only when a server timestamp exists and maps to a Long. It is stored on
               // the activity before Event.getOrderKey is given the activity.
               if (dataSnapshot.exists() && dataSnapshot.getValue(Long.class) != null) {
                    app.callbacks.TaskCompleteListener taskCompleteListener = (app.callbacks.TaskCompleteListener) this.target;

                    ((MainInformationActivity) taskCompleteListener.source).timestamp = dataSnapshot.getValue(Long.class);
                    String userDetail = Event.getOrderKey((MainInformationActivity) taskCompleteListener.source);
                    // With a signed-in user, saving is handed to saveUserData with the owner
                    // string and the computed detail. Without one, the form is reset and a long
                    // toast, value 1, asks the user to sign in again.
                    if (((MainInformationActivity) taskCompleteListener.source).user != null) {
                        ((MainInformationActivity) taskCompleteListener.source).saveUserData((String) taskCompleteListener.owner, userDetail);
                        return;
                    }
                    ((MainInformationActivity) taskCompleteListener.source).progressDialog.dismiss();
                    ((MainInformationActivity) taskCompleteListener.source).submitButton.setEnabled(true);
                    Toast.makeText((MainInformationActivity) taskCompleteListener.source, "An error occurred, sign in again", 1).show();
                    return;
                }
               return;
case 26:
               ClickHandler clickHandler = (ClickHandler) this.target;
                ((PaymentActivity) clickHandler.target).progressDialog.dismiss();
               PaymentActivity paymentActivity = (PaymentActivity) clickHandler.target;
               if (dataSnapshot.exists()) {
                    paymentActivity.couponInfo = dataSnapshot.getValue(CouponModel.class);
                    CouponModel coupon = paymentActivity.couponInfo;
                    String message = "You can not apply this coupon here";
                    // leaving this block early keeps the "apply here" message
                    checks:
                    {
                        // set to 1 when a listed id was compared without any match
                        int mismatch = 0;
                        // Subject check. Each coupon subject id is searched in the plan's subject
                        // ids as a whole word. Pattern.quote makes the id literal, and \b stops
                        // "s1" from matching "s12". Example: coupon "s1,s2" against plan "s3 s2"
                        // matches on s2 and passes.
                        if (coupon.getSubjectIds() != null && !TextUtils.isEmpty(coupon.getSubjectIds())) {
                            String[] subjectIds = coupon.getSubjectIds().split(",");
                            for (String subjectId : subjectIds) {
                                String planSubjectIds = paymentActivity.planModel.getSubjectIds().trim();
                                if (Pattern.compile("\\b" + Pattern.quote(subjectId) + "\\b").matcher(planSubjectIds).find()) {
                                    mismatch = 0;
                                    break;
                                }
                                mismatch = 1;
                            }
                            if (mismatch != 0) {
                                break checks;
                            }
                        }
                        // After the subject check, a class, user or plan mismatch and an expired
                        // coupon are tested in turn, and the first failure sets the message. Class
                        // ids are tested with a plain String.contains on the raw list.
                        if (coupon.getClassIds() != null && !TextUtils.isEmpty(coupon.getClassIds()) && !coupon.getClassIds().contains(paymentActivity.classModel.getClassId())) {
                            message = "This coupon can not be applied to " + paymentActivity.classModel.getClassName();
                        } else if (coupon.getSpecificUid() != null && !TextUtils.isEmpty(coupon.getSpecificUid()) && !paymentActivity.currentUser.getUid().equals(coupon.getSpecificUid())) {
                            message = "You can not apply this coupon";
                        } else {
                            // Plan check. The plan number is turned to text, trimmed and compared
                            // exactly with each comma entry. Example: plans "3,6" with plan 6
                            // passes, while "3, 6" fails because entries are not trimmed.
                            if (coupon.getPlans() != null && !TextUtils.isEmpty(coupon.getPlans())) {
                                String[] plans = coupon.getPlans().split(",");
                                for (String plan : plans) {
                                    if (String.valueOf(paymentActivity.planModel.getPlan()).trim().equals(plan)) {
                                        mismatch = 0;
                                        break;
                                    }
                                    mismatch = 1;
                                }
                                if (mismatch != 0) {
                                    break checks;
                                }
                            }
                            // Example: the coupon counts as expired when its expiry time is less
                            // than or equal to the current time returned by Event.getCurrentTime.
                            if (coupon.getExpireTime().longValue() <= Long.valueOf(Event.getCurrentTime(paymentActivity)).longValue()) {
                                message = "Coupon expired";
                            } else if (Settings.Secure.getString(paymentActivity.getContentResolver(), "android_id").equals(coupon.getCreatorDeviceId()) || paymentActivity.currentUser.getUid().equals(coupon.getCreatorUid())) {
                                message = "You can not use your own coupon";
                            } else {
                                message = "valid";
                            }
                        }
                    }
                    // Only the literal "valid" applies the coupon. Every other message, including
                    // the default "apply here" text, goes to the Sorry dialog.
                    if (message.equalsIgnoreCase("valid")) {
                        paymentActivity.hasCoupon = true;
                        CouponModel couponModel = paymentActivity.couponInfo;
                        // The price is taken as an int and then handled as a double. Example for a
                        // price of 1000: 20 percentage gives 800, flat 150 gives 850, and flat
                        // 1200 gives -200, which falls back to 1000. Any other discount type
                        // leaves 1000. The int cast truncates, so 999 at 15 percent gives 849.
                        double amount = paymentActivity.planModel.getPrice().intValue();
                        if (couponModel.getDiscountType().equals("percentage")) {
                            amount -= (couponModel.getDiscountValue() / 100.0d) * amount;
                        } else if (couponModel.getDiscountType().equals("flat")) {
                            amount -= couponModel.getDiscountValue();
                        }
                        // a discount that leaves nothing to pay falls back to the full price
                        paymentActivity.price = (int) (amount <= 0.0d ? paymentActivity.planModel.getPrice().intValue() : amount);
                        int finalPrice = paymentActivity.price;
                        AlertDialog.Builder appliedDialog = new AlertDialog.Builder(paymentActivity);
                        appliedDialog.setTitle("Congratulations! Coupon \"" + paymentActivity.couponInfo.getCoupon()
                         + "\" applied");
                        appliedDialog.setMessage("You have to pay only " + PriceFormatter.format(String.valueOf(finalPrice)));
                        appliedDialog.setNeutralButton("NEXT", null);
                        appliedDialog.setCancelable(false);
                        appliedDialog.create().show();
                        ((TextView) clickHandler.payload).setText(PriceFormatter.format(String.valueOf(paymentActivity.price)));
                        paymentActivity.payButton.setText(paymentActivity.getString(2131952166));
                        paymentActivity.couponInput.setEnabled(false);
                        paymentActivity.payButton.setBackgroundColor(paymentActivity.getResources().getColor(2131100464));
                    } else {
                        AlertDialog.Builder errorDialog = new AlertDialog.Builder(paymentActivity);
                        errorDialog.setTitle("Sorry!");
                        errorDialog.setMessage(message);
                        errorDialog.setCancelable(true);
                        errorDialog.setNeutralButton("Okay", null);
                        errorDialog.create().show();
                    }
                } else {
                    // No coupon node with this code: the user gets a short "Invalid coupon" toast.
                    paymentActivity.progressDialog.dismiss();
                    Toast.makeText(paymentActivity, "Invalid coupon", 0).show();
                }
                return;
case 27:
               // Same paging as case 18 for topic notes. position counts children, and the tenth
               // child's orderKey becomes pageKey, with isLoading set to true.
               for (DataSnapshot child : dataSnapshot.getChildren()) {
                    TopicNotesActivity topicNotesActivity = (TopicNotesActivity) this.target;
                    topicNotesActivity.position++;
                    NoteModel note = child.getValue(NoteModel.class);
                    if (note != null && note.getNoteId() != null) {
                        ArrayList<NoteModel> notes = topicNotesActivity.notes;
                        notes.add(note);
                        topicNotesActivity.adapter.notifyItemInserted(notes.size() - 1);
                    }
                    if (note != null && topicNotesActivity.position == 10) {
                        topicNotesActivity.pageKey = note.getOrderKey();
                        topicNotesActivity.isLoading = true;
                    }
                }
               return;
case 28:
               TopicVideosActivity topicVideosActivity = (TopicVideosActivity) this.target;
                // The notes node is checked for the video. Free notes, or any note when the
                // subject is active, open in the PDF viewer; otherwise the user is sent to the
                // subject's plan screen.
                topicVideosActivity.progressDialog.dismiss();
               if (dataSnapshot.exists()) {
                    NoteModel noteModel = dataSnapshot.getValue(NoteModel.class);
                    if (noteModel.getPlan().equalsIgnoreCase("Free") || topicVideosActivity.subjectModel.isActive()) {
                        topicVideosActivity.startActivity(new Intent(topicVideosActivity, WebPDFViewActivity.class).putExtra("noteModel", noteModel));
                        return;
                    } else {
                        topicVideosActivity.startActivity(new Intent(topicVideosActivity, SubjectPlanActivity.class).putExtra("subjectModel", topicVideosActivity.subjectModel));
                        return;
                    }
                } else {
                    // With no notes node, a cancelable dialog says so and nothing is opened.
                    AlertDialog.Builder notesDialog = new AlertDialog.Builder(topicVideosActivity);
                    notesDialog.setMessage("No notes available for this video");
                    notesDialog.setNeutralButton("OK", null);
                    notesDialog.setCancelable(true);
                    notesDialog.create().show();
                    return;
                }
default:
               if (dataSnapshot.exists()) {
                    // Pages video doubts. position counts children, and a doubt is queued only if
                    // it has an id, its key differs from endKey and its id is not yet in
                    // answerList.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        VideoDoubtActivity videoDoubtActivity = (VideoDoubtActivity) target;
                        videoDoubtActivity.position++;
                        DoubtItem doubt = child.getValue(DoubtItem.class);
                        if (doubt != null) {
                            String childKey = child.getKey();
                            if (doubt.getDoubtId() != null && !videoDoubtActivity.endKey.equals(childKey) && !videoDoubtActivity.answerList.contains(doubt.getDoubtId())) {
                                videoDoubtActivity.answerList.add(doubt.getDoubtId());
                                videoDoubtActivity.pendingDoubts.add(doubt);
                            }
                            // Example: with exactly ten children, the tenth sets both startKey and
                            // endKey to its key and sets hasMore to true. An eleventh non-null
                            // child would set hasMore back to false.
                            if (videoDoubtActivity.position == 10) {
                                videoDoubtActivity.startKey = child.getKey();
                                videoDoubtActivity.endKey = child.getKey();
                                videoDoubtActivity.hasMore = true;
                            } else {
                                videoDoubtActivity.hasMore = false;
                            }
                        }
                    }
                    return;
                }
               return;
        }
    }

    /**
     * Pairs an explicit target with its kind. The target's type must match what the branch for
     * that kind casts to.
     */
    public MultiEventListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public static ResultBuilder buildResult(Event event) {
        new Marker(6);
        new HashMap<>();
        throw null;
    }

    /**
     * Builds a listener from a kind alone. Kind 12 gets a Pool(10) as target, and every other kind
     * gets a plain Object.
     */
    public MultiEventListener(int i) {
        this.kind = i;
        switch (i) {
            case 12:
                this.target = new Pool(10);
                return;
            default:
                this.target = new Object();
                return;
        }
    }

    /**
     * Builds a kind-14 listener whose target is the given UUID.
     */
    public MultiEventListener(UUID uuid, int i, byte[] bytes) {
        this.kind = 14;
        this.target = uuid;
    }
}
