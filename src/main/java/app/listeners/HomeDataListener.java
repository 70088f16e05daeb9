/*
 * Applies three kinds of Realtime Database values to HomeActivity, chosen by mode. Mode 0 compares
 * a notification counter with the value saved in preferences to toggle the badge, and mode 1 loads
 * the profile photo URL. Any other mode builds a share message ending in the app's store link and
 * opens a chooser. Cancellations do nothing in any mode.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class HomeDataListener implements ValueEventListener {

    private final int mode;
    private final HomeActivity activity;

    public HomeDataListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        switch (mode) {
            case 0:
                if (snapshot.exists()) {
                    try {
                        activity.notificationValue = snapshot.getValue(Long.class);
                        // A missing preference reads as 0, so any server value other than 0 shows
                        // the badge until a matching value is stored under NotificationValue.
                        long stored = activity.prefs.getLong("NotificationValue", 0);
                        if (activity.notificationValue != stored) {
                            activity.notificationBadge.setVisibility(View.VISIBLE);
                        } else {
                            activity.notificationBadge.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }
                } else {
                    // No value at the path hides the badge; an exception in the branch above
                    // leaves the badge's visibility as it was.
                    activity.notificationBadge.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (snapshot.exists() && !TextUtils.isEmpty(snapshot.getValue(String.class))) {
                    try {
                        // The subtitle is hidden as soon as a non-empty URL exists, before the
                        // image finishes loading; only an exception thrown while starting the load
                        // brings it back.
                        activity.subtitleView.setVisibility(View.GONE);
                        com.bumptech.glide.Glide.with(activity)
                                .load(snapshot.getValue(String.class))
                                .placeholder(R.drawable.profile_placeholder)
                                .into(activity.profileImage);
                    } catch (Exception ignore) {
                        activity.subtitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.subtitleView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (snapshot.exists()) {
                    // The stored text is joined to the link with no separator, so it must end with
                    // its own space or line break; for example, "Try this app " is followed
                    // directly by the store link.
                    String fullText = snapshot.getValue(String.class)
                            + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/*");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, fullText);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Wrapping the intent in a chooser makes Android ask every time which app to
                    // share with, instead of using a remembered default.
                    Intent chooser = Intent.createChooser(intent, "Share via");
                    activity.startActivity(chooser);
                }
                break;
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
    }

    private void ignoreQueryError(DatabaseError error) {
    }

    private void showQueryError(DatabaseError error) {
    }

    private void logQueryError(DatabaseError error) {
    }
}
