package com.core.main.listeners;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.FreeSubjectActivationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activates a free subject for FreeSubjectActivationActivity, in two steps on this one listener
 * (counter/countLimit). First, once the server time is written, it reads it back and saves the
 * activation: the "free" start time under Students/Access/<uid>/<classId>/<subjectId> (which
 * SubjectSectionsFragment reads as 30 days of free access) and the form's institute, district and
 * typed phone under AccountInfo/<uid>. Second, once that is saved, it marks the lists for reload
 * (pref "upload") and closes the screen.
 */
public final class ActivationCompleteListener implements OnCompleteListener {
    public final FreeSubjectActivationActivity activity;

    public ActivationCompleteListener(FreeSubjectActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FreeSubjectActivationActivity.incrementCounter(activity) < activity.countLimit) {
            activity.rootReference.child("Others").child("CurrentTime").child("currentTime")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            activity.timestamp = snapshot.getValue(Long.class);
                            if (activity.timestamp == null) {
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String uid = activity.currentUser.getUid();
                            Map<String, Object> updates = new HashMap<>();
                            updates.put("Students/Access/" + uid + "/" + activity.subject.getClassId() + "/" + activity.subject.getSubjectId() + "/free", String.valueOf(activity.timestamp));
                            updates.put("AccountInfo/" + uid + "/institute", activity.institute);
                            updates.put("AccountInfo/" + uid + "/district", activity.district);
                            if (!activity.phoneFromAccount) {
                                updates.put("AccountInfo/" + uid + "/phone", activity.phoneNumber);
                            }
                            activity.rootReference.updateChildren(updates).addOnCompleteListener(ActivationCompleteListener.this);
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            activity.progressDialog.dismiss();
                            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            activity.progressDialog.dismiss();
            activity.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putBoolean("upload", true).apply();
            Toast.makeText(activity, "Free access activated", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
