/*
 * Feeds SubjectPlanActivity from two Realtime Database reads, chosen by mode. Mode 0 loads the
 * banner image into the activity's banner view and attaches a ClickHandler that holds the
 * snapshot. It hides the banner when the node is missing or the read is cancelled. Any other mode
 * appends plans that have a planId to planList and answers a cancellation with a toast of the
 * error message.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;
import app.callbacks.ClickHandler;
import app.model.CoursePlan;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class SubjectPlanListener implements ValueEventListener {
    public final SubjectPlanActivity activity;
    public final int mode;

    public SubjectPlanListener(SubjectPlanActivity subjectPlanActivity, int i) {
        this.mode = i;
        this.activity = subjectPlanActivity;
    }

    private void reportError(DatabaseError databaseError) {
        // Without banner data, the banner takes no space.
        this.activity.banner.setVisibility(View.GONE);
    }

    private void reportFailure(DatabaseError databaseError) {
        Toast.makeText(this.activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Mode 0 hides the banner silently; every other mode, including the combo-plan read from
        // MultiModeValueListener, shows the database error text.
        if (this.mode != 0) {
            reportFailure(databaseError);
        } else {
            reportError(databaseError);
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.mode) {
            case 0: {
                SubjectPlanActivity subjectPlanActivity = this.activity;
                if (dataSnapshot.exists()) {
                    try {
                        // Exceptions from Glide, such as one from a destroyed activity, are
                        // swallowed, so the click listener below is still attached.
                        com.bumptech.glide.Glide.with(subjectPlanActivity).load(dataSnapshot.child("imageUrl").getValue(String.class)).into(subjectPlanActivity.banner);
                    } catch (Exception e) {
                    }
                    // The whole snapshot travels with the click handler, not just imageUrl,
                    // together with code 15 and this listener.
                    subjectPlanActivity.banner.setOnClickListener(new ClickHandler(15, this, dataSnapshot));
                    return;
                }
                // With no banner node, the banner takes no space.
                subjectPlanActivity.banner.setVisibility(View.GONE);
                return;
            }

            default:
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        CoursePlan coursePlan = snapshot.getValue(CoursePlan.class);
                        // Plans without a planId are dropped. Each added plan notifies one insert
                        // at the new last index, so the fourth plan notifies index 3.
                        if (coursePlan != null && coursePlan.getPlanId() != null) {
                            this.activity.planList.add(coursePlan);
                            SubjectPlanActivity subjectPlanActivity = activity;
                            subjectPlanActivity.planAdapter.notifyItemInserted(subjectPlanActivity.planList.size() - 1);
                        }
                    }
                }
                return;
        }
    }
}
