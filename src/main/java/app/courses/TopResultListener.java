/*
 * Handles a one-value database read for the top rank row, writing the string it gets into the
 * holder's name or district view, as chosen by kind, and then showing that view.
 */
package app.courses;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Fills the top rank holder's name (kind 0) or district (kind 1) once it is read, and shows it.
 */
public final class TopResultListener implements ValueEventListener {
    public final int kind;
    public final AvatarHolder holder;

    public TopResultListener(AvatarHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // Any kind other than 0 selects districtText.
            android.widget.TextView textView = kind == 0 ? holder.nameText : holder.districtText;
            textView.setText(dataSnapshot.getValue(String.class));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed or cancelled read is ignored, so the view keeps whatever text and visibility it
     * had.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
