/*
 * Writes a string read from the database into a TextView. Modes 0, 1 and 2 behave the same: when
 * the snapshot exists its string value becomes the text, and when it doesn't the text is left
 * unchanged. Any other mode also shows the view when a value exists and hides it with GONE when it
 * doesn't, so the view takes no space for a missing node.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class TextBindingListener implements ValueEventListener {

    public final int mode;

    public final TextView textView;

    public TextBindingListener(TextView txt, int mode) {
        this.mode = mode;
        this.textView = txt;
    }

    private final void reportError(DatabaseError error) {}

    private final void reportFailure(DatabaseError error) {}

    private final void reportCancel(DatabaseError error) {}

    private final void reportDenied(DatabaseError error) {}

    /**
     * A cancelled read changes nothing, so the view keeps its current text and visibility.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        switch(this.mode) {
            case 0:
                if (snapshot.exists()) {
                    String value = snapshot.getValue(String.class);
                    this.textView.setText(value);
                }
                break;
            case 1:
                if (snapshot.exists()) {
                    String value2 = snapshot.getValue(String.class);
                    this.textView.setText(value2);
                }
                break;
            case 2:
                if (snapshot.exists()) {
                    String value3 = snapshot.getValue(String.class);
                    this.textView.setText(value3);
                }
                break;
            default:
                if (snapshot.exists()) {
                    String value4 = snapshot.getValue(String.class);
                    this.textView.setText(value4);
                    this.textView.setVisibility(View.VISIBLE);
                } else {
                    this.textView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
