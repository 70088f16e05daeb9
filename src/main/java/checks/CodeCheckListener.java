package checks;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.brateria.listeners.TaskCompleteListener;
import app.courses.SubjectCardHolder;
import app.events.Event;
import app.listeners.SubjectPlanClickListener;
import app.model.ClassModel;
import app.model.InfoBanner;
import app.model.UserProfile;
import app.ui.SaveProfileClickListener;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.extra_activities.ReviewDetailsActivity;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import referral.ReferralCodeListener;

/**
 * One single-value listener for many screens, the job chosen by kind; owner is the screen (or
 * the object that holds it) and view the view or value the job fills:
 * 10 a My Courses card's access (status text), 14 a new referral code's free check,
 * 16 the edit-account form, 17 the account photo, 18 a review's details, 22 a class's info
 * banners, 23 the doubts menu badge, 24 an info's description, 25 the sign-in contact number,
 * 26 the plan's class (header and class model), 27 the subject's purchase box.
 * The other names (activity, host, holder, referralListener; button, code) are the ones the
 * helpers read for the same two values.
 */
public final class CodeCheckListener implements ValueEventListener {
    public final int kind;
    public final Object owner, activity, host, holder, referralListener;
    public final Object view, button, code;

    public CodeCheckListener(int kind, Object owner, Object view, boolean unused) {
        this(kind, owner, view);
    }

    public CodeCheckListener(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.activity = owner;
        this.host = owner;
        this.holder = owner;
        this.referralListener = owner;
        this.view = view;
        this.button = view;
        this.code = view;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        switch (kind) {
            case 10: {
                // Access/<uid>/<classId>/<subjectId> = {plan, deviceId, expireTime}
                SubjectCardHolder card = (SubjectCardHolder) view;
                Long expireTime = snapshot.child("expireTime").getValue(Long.class);
                long now = Long.parseLong(Event.getCurrentTime(card.itemView.getContext()));
                if (expireTime == null) card.status.setText("Not purchased");
                else if (expireTime > now) card.status.setText("Valid till " + day(expireTime));
                else card.status.setText("Expired");
                return;
            }
            case 14: {
                // The random code is taken only if RefCode/AllRefCode/<code> exists: a free one is
                // stored as this user's code (balance 5) and registered with device and uid.
                if (snapshot.exists()) return;
                ApplyReferralCodeActivity referralActivity = (ApplyReferralCodeActivity) ((ReferralCodeListener) owner).activity;
                String uid = referralActivity.currentUser.getUid();
                Map<String, Object> userCode = new HashMap<>();
                userCode.put("code", code);
                userCode.put("balance", 5);
                Map<String, Object> codeInfo = new HashMap<>();
                codeInfo.put("code", code);
                codeInfo.put("deviceId", Settings.Secure.getString(referralActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
                codeInfo.put("uid", uid);
                Map<String, Object> updates = new HashMap<>();
                updates.put("UserRefCode/" + uid, userCode);
                updates.put("AllRefCode/" + code, codeInfo);
                referralActivity.rootReference.child("RefCode").updateChildren(updates)
                        .addOnCompleteListener(new TaskCompleteListener(this, 3));
                return;
            }
            case 16: {
                // MyAccount/<uid>: the form, the photo, and the save and remove-photo buttons.
                EditAccountActivity account = (EditAccountActivity) owner;
                account.progressDialog.dismiss();
                UserProfile profile = snapshot.getValue(UserProfile.class);
                if (profile == null) return;
                account.userInfo = profile;
                account.nameInput.setText(profile.getName());
                account.districtInput.setText(profile.getDistrict());
                account.addressInput.setText(profile.getState());
                if (account.phoneInput.isEnabled()) account.phoneInput.setText(profile.getPhone());
                boolean hasPhoto = !TextUtils.isEmpty(profile.getProfileImageUrl());
                if (hasPhoto) Glide.with(account).load(profile.getProfileImageUrl()).into(account.profileImage);
                ((Button) button).setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
                ((Button) button).setOnClickListener(new SaveProfileClickListener(this, 0));
                account.saveButton.setOnClickListener(new SaveProfileClickListener(this, 1));
                return;
            }
            case 17: {
                String url = snapshot.getValue(String.class);
                if (!TextUtils.isEmpty(url)) Glide.with((Context) owner).load(url).into((ImageView) view);
                return;
            }
            case 18:
                ((ReviewDetailsActivity) owner).loadingDialog.dismiss();
                if (snapshot.exists()) ((TextView) view).setText(snapshot.getValue(String.class));
                return;
            case 22: {
                // Data/Info/Class/Info/<classId>, by orderKey: the class's banners.
                ClassHomeActivity classHome = (ClassHomeActivity) owner;
                for (DataSnapshot child : snapshot.getChildren()) {
                    InfoBanner banner = child.getValue(InfoBanner.class);
                    if (banner == null) continue;
                    banner.setFrom("class_info");
                    banner.setClassId(((ClassModel) view).getClassId());
                    classHome.items.add(banner);
                    classHome.subjectAdapter.notifyItemInserted(classHome.items.size() - 1);
                }
                return;
            }
            case 23: {
                // Data/Doubts/Notifications/<uid>: a counter; the doubts item shows once there is
                // one, with the badge while it differs from the count last seen.
                Long count = snapshot.getValue(Long.class);
                if (count == null) return;
                HomeActivity home = (HomeActivity) owner;
                ((MenuItem) view).setVisible(true);
                home.doubtNotificationValue = count;
                boolean unseen = count != home.prefs.getLong("DoubtNotificationValue", 0);
                home.doubtBadge.setVisibility(unseen ? View.VISIBLE : View.GONE);
                return;
            }
            case 24:
                ((InfoDetailsActivity) owner).dialog.dismiss();
                if (snapshot.exists()) ((TextView) view).setText(snapshot.getValue(String.class));
                return;
            case 25: {
                String number = snapshot.getValue(String.class);
                ((TextView) owner).setText(number);
                ((View) view).setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
                return;
            }
            case 26: {
                ClassModel classModel = snapshot.getValue(ClassModel.class);
                if (classModel == null) return;
                ((PaymentOptionsActivity) owner).subjectDialogHelper = classModel;
                ((TextView) view).setText(classModel.getClassName());
                return;
            }
            case 27: {
                // With access that has not expired the purchase box goes; otherwise it leads to
                // the subject's plans. The subject handed on to its screens carries this access.
                SubjectHomeActivity subjectHome = (SubjectHomeActivity) owner;
                Long expireTime = snapshot.child("expireTime").getValue(Long.class);
                long now = Long.parseLong(Event.getCurrentTime(subjectHome));
                boolean active = expireTime != null && expireTime > now;
                subjectHome.subject.setActive(active);
                subjectHome.subject.setDeviceId(snapshot.child("deviceId").getValue(String.class));
                if (active) {
                    subjectHome.purchaseTime = expireTime;
                    ((View) view).setVisibility(View.GONE);
                } else {
                    ((View) view).setVisibility(View.VISIBLE);
                    ((View) view).setOnClickListener(new SubjectPlanClickListener(this, 0));
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        if (kind == 16) ((EditAccountActivity) owner).progressDialog.dismiss();
        if (kind == 18) ((ReviewDetailsActivity) owner).loadingDialog.dismiss();
        if (kind == 24) ((InfoDetailsActivity) owner).dialog.dismiss();
    }

    private static String day(long time) {
        return new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(time));
    }
}
