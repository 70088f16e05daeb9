package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows one database value as text; mode decides whether the view's visibility follows the value's
 * presence.
 */
public final class ValueTextListener implements ValueEventListener {
    //Mode 0 also shows or hides the view, the other modes only update its text
    public final int mode;

    //The view that shows the value read from the database
    public final TextView view;

    public ValueTextListener(TextView val, int mode) {
        this.mode = mode;
        view = val;
    }

    /**
     * Cancellation is ignored, so a failed or denied read leaves the view as it was.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {}

    //On firebase data change, the data need to be updated in the specific view
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String data;
        switch (mode) {
            case 0:
                //If data found
                if(dataSnapshot.exists()) {
                    data = dataSnapshot.getValue(String.class);
                    view.setText(data);
                    view.setVisibility(View.VISIBLE);
                }
                //if no data found
                else
                    view.setVisibility(View.GONE);
                break;
            // Any mode other than 0 keeps the last text and visibility when the value is absent.
            default:
                if(dataSnapshot.exists()) {
                    data = dataSnapshot.getValue(String.class);
                    view.setText(data);
                }
                break;
        }
    }
}
