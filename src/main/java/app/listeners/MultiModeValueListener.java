/*
 * One listener type serves several screens, and mode fixes what target is and what a snapshot
 * does. Mode 1 fills SubjectPlanActivity's plan list and then chains a query for the class's combo
 * plans. Mode 2 switches a video row between its actions layout and its footer, and mode 3 stores
 * a user name on VideoCommentActivity. Any other mode shows a stored support number from an
 * ActionClickListener's owner and opens a chat link. The preload methods give Glide banner URLs
 * for SubjectHomeActivity, and every cancellation path ends in a handler with an empty body.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import repository.CouponRepository;
import app.home.ActionClickListener;
import app.model.CoursePlan;
import app.model.InfoBanner;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.VideoCommentActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Collections;
import java.util.List;

public final class MultiModeValueListener implements com.bumptech.glide.ListPreloader.PreloadModelProvider, ValueEventListener {
    public final int mode;
    /**
     * Cast when used: SubjectPlanActivity for mode 1, VideoItemViewHolder for 2,
     * VideoCommentActivity for 3, ActionClickListener otherwise, and SubjectHomeActivity in the
     * preload methods. A mismatch throws ClassCastException.
     */
    public final Object target;

    public MultiModeValueListener(Object obj, int i) {
        mode = i;
        target = obj;
    }

    private void ignoreError(DatabaseError databaseError) {
    }

    private void logError(DatabaseError databaseError) {
    }

    private void reportError(DatabaseError databaseError) {
    }

    private void handleFailure(DatabaseError databaseError) {
    }

    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (mode) {
            case 1: {
                SubjectPlanActivity activity = (SubjectPlanActivity) this.target;
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        CoursePlan coursePlan = snapshot.getValue(CoursePlan.class);
                        // Plans without a planId are skipped, so the adapter never receives an
                        // unkeyed row.
                        if (coursePlan != null && coursePlan.getPlanId() != null) {
                            activity.planList.add(coursePlan);
                            activity.planAdapter.notifyItemInserted(activity.planList.size() - 1);
                        }
                    }
                    activity.planAdapter.notifyDataSetChanged();
                }
                // The combo-plan query runs for any signed-in user, whether or not this snapshot
                // held plans. Its results go to SubjectPlanListener mode 1, which appends to the
                // same planList.
                if (activity.currentUser != null) {
                    DatabaseReference plansRef = CouponRepository.childPath(activity.databaseRef, "Data", "Plans", "Combo");
                    plansRef.child(activity.subject.getClassId()).orderByChild("orderKey").addListenerForSingleValueEvent(new SubjectPlanListener(activity, 1));
                    return;
                }
                return;
            }
            case 2:
                VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) this.target;
                // Existence alone decides the row: any value at the node shows the actions and
                // hides the footer, and a missing node does the reverse.
                if (dataSnapshot.exists()) {
                    videoItemViewHolder.actionsLayout.setVisibility(View.VISIBLE);
                    videoItemViewHolder.footer.setVisibility(View.GONE);
                    return;
                }
                videoItemViewHolder.actionsLayout.setVisibility(View.GONE);
                videoItemViewHolder.footer.setVisibility(View.VISIBLE);
                return;
            case 3:
                // A missing node leaves any earlier userName in place.
                if (dataSnapshot.exists()) {
                    ((VideoCommentActivity) this.target).userName = dataSnapshot.getValue(String.class);
                    return;
                }
                return;
            default:
                ActionClickListener actionClickListener = (ActionClickListener) this.target;
                // The owner's dialog is dismissed first, whether the node exists or not.
                actionClickListener.owner.dialog.dismiss();
                if (dataSnapshot.exists()) {
                    String value = dataSnapshot.getValue(String.class);
                    if (actionClickListener.owner.getActivity() != null) {
                        final View inflate = View.inflate(actionClickListener.owner.getActivity(), R.layout.choose_number, null);
                        new AlertDialog.Builder(actionClickListener.owner.getActivity()).setView(inflate).show();
                        final TextView textView = inflate.findViewById(R.id.number);
                        // Adds a leading plus when it is absent: 12345 displays as +12345, and
                        // +12345 is shown unchanged. A null value displays as +null.
                        if (value == null || !value.contains("+")) {
                            textView.setText("+" + value);
                        } else {
                            textView.setText(value);
                        }
                        // Opens a WhatsApp chat with the support number
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // The link uses the raw stored value, not the plus-prefixed display
                            // text.
                            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + value));
                            actionClickListener.owner.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(actionClickListener.owner.getActivity(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    return;
                }
                // The node is missing: the dialog is already gone, and only this toast tells the
                // user.
                Toast.makeText(actionClickListener.owner.getActivity(), "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCancelled(DatabaseError databaseError) {
        // Each branch calls a handler with an empty body, and mode 2 matches no branch at all, so
        // a cancelled read leaves the screen as it was.
        int i = this.mode;
        if (i == 0) {
            logError(databaseError);
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    reportError(databaseError);
                } else {
                    ignoreError(databaseError);
                }
            }
        } else {
            handleFailure(databaseError);
        }
    }

    public List getPreloadItems(int i) {
        // Position i indexes infoItems directly. An empty or null URL yields an empty list, so
        // Glide preloads nothing for that banner.
        String imageUrl = ((InfoBanner) ((SubjectHomeActivity) this.target).infoItems.get(i)).getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(imageUrl);
    }

    public com.bumptech.glide.RequestBuilder getPreloadRequestBuilder(Object obj) {
        try {
            // Every banner preloads at a fixed 1024 by 768. If building the request throws, null
            // is returned instead.
            return com.bumptech.glide.Glide.with((SubjectHomeActivity) this.target).load((String) obj).override(1024, 768);
        } catch (Exception unused) {
            return null;
        }
    }
}
