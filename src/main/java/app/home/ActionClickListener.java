/*
 * Handles clicks on the home screen, branching on the action code fixed at construction. Action 0
 * reads the fragment's rating bar and writes a rating record to the Firebase database under a
 * low-star or a five-star branch. It then opens either the feedback screen or the app's store
 * page. Actions 1 and 2 both start the medium-selection screen and finish the hosting activity.
 * Any other code shows a non-cancelable dialog and starts a one-time database read, whose result
 * goes to a MultiModeValueListener built with this listener and mode 5.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.listeners.MultiModeValueListener;

import app.events.Event;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.general_activities.SelectMediumActivity;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 rates, 1 and 2 go to medium selection, and any other value
     * shows the restricted dialog.
     */
    public final int action;
    public final HomeFragment owner;

    public ActionClickListener(HomeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HomeFragment homeFragment;
        String uniqueID;
        Map<String, Object> infoMap;
        switch (action) {
            case 0:
                homeFragment = this.owner;
                float rating = homeFragment.ratingBar.getRating();
                // Without an attached activity neither the order key nor the intents can be built,
                // so the click is dropped.
                if (homeFragment.getActivity() == null) {
                    return;
                }
                // Only ratings above 4.0 take the five-star path. 4.0 itself and anything lower,
                // such as 3.5, are stored under Rating/LessStar and lead to the feedback screen.
                if (!(rating > 4.0f)) {
                    uniqueID = Event.getOrderKey(homeFragment.getActivity());
                    infoMap = new HashMap<>();
                    infoMap.put("rating", rating);
                    // The timestamp placeholder is filled in by the database server when the
                    // update is written, not by the device clock.
                    infoMap.put("time", ServerValue.TIMESTAMP);
                    infoMap.put("id", uniqueID);
                    infoMap.put("uid", homeFragment.user.getUid());
                    // Optional profile fields are added only when the user has them, so absent
                    // ones are left out of the record instead of being written as null.
                    if (homeFragment.user.getDisplayName() != null) {
                        infoMap.put("name", homeFragment.user.getDisplayName());
                    }
                    if (homeFragment.user.getEmail() != null) {
                        infoMap.put("email", homeFragment.user.getEmail());
                    }
                    if (homeFragment.user.getPhoneNumber() != null) {
                        infoMap.put("phone", homeFragment.user.getPhoneNumber());
                    }
                    // The generated key is both the child name and the id field, and the same key
                    // is passed to the feedback screen as its id extra.
                    homeFragment.database.child("Rating").child("LessStar").child(uniqueID).updateChildren(infoMap);
                    Intent intent = new Intent(homeFragment.getActivity(), FeedbackActivity.class);
                    intent.putExtra("id", uniqueID);
                    homeFragment.startActivity(intent);
                    return;
                }
                uniqueID = Event.getOrderKey(homeFragment.getActivity());
                infoMap = new HashMap<>();
                infoMap.put("rating", rating);
                infoMap.put("time", ServerValue.TIMESTAMP);
                infoMap.put("id", uniqueID);
                infoMap.put("uid", homeFragment.user.getUid());
                if (homeFragment.user.getDisplayName() != null) {
                    infoMap.put("name", homeFragment.user.getDisplayName());
                }
                if(homeFragment.user.getEmail() != null)
                    infoMap.put("email", homeFragment.user.getEmail());
                if(homeFragment.user.getPhoneNumber() != null)
                    infoMap.put("phone", homeFragment.user.getPhoneNumber());
                // Same record layout as the low-rating branch, written under Rating/5Star instead.
                homeFragment.database.child("Rating").child("5Star").child(uniqueID).updateChildren(infoMap);
                // Builds the store details address from this app's package name and opens it with
                // a view intent.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + homeFragment.getActivity().getPackageName());
                Intent startIntent = new Intent(Intent.ACTION_VIEW, uri);
                homeFragment.startActivity(startIntent);
                return;
            case 1:
                homeFragment = this.owner;
                homeFragment.startActivity(new Intent(homeFragment.getActivity(), SelectMediumActivity.class));
                // Finishing the hosting activity after the start call removes the home screen from
                // the back stack.
                this.owner.getActivity().finish();
                return;
            case 2:
                homeFragment = this.owner;
                homeFragment.startActivity(new Intent(homeFragment.getActivity(), SelectMediumActivity.class));
                this.owner.getActivity().finish();
                return;
            default:
                homeFragment = this.owner;
                if (homeFragment.getActivity() != null) {
                    // The dialog is stored in the fragment's dialog field. Because
                    // setCancelable(false) is set, back presses and outside taps do not dismiss
                    // it.
                    View view = View.inflate(homeFragment.getActivity(), R.layout.restricted_dialog, null);
                    homeFragment.dialog = new AlertDialog.Builder(homeFragment.getActivity()).setView(view).setCancelable(false).create();
                    homeFragment.dialog.show();
                } else {
                    return;
                }
                this.owner.dialog.show();
                // Reads the contact node once. MultiModeValueListener receives this listener and
                // mode 5 and handles the result.
                this.owner.database.child("Others/WhatsAppContact/BrateRia").addListenerForSingleValueEvent(new MultiModeValueListener(this, 5));
                return;
        }
    }
}
