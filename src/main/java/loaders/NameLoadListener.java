package loaders;

import android.app.Activity;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.SubjectModel;

/**
 * Shows the signed-in user's name (MyAccount/<uid>/name) in a text view. Kind 13: the account
 * header of DeviceRegisterActivity, opened for the given subject.
 */
public final class NameLoadListener implements ValueEventListener {
    public final Activity activity;
    public final TextView nameView;
    public final SubjectModel subjectModel;
    public final int kind;

    public NameLoadListener(Activity activity, TextView nameView, SubjectModel subjectModel, int kind) {
        this.activity = activity;
        this.nameView = nameView;
        this.subjectModel = subjectModel;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            nameView.setText(snapshot.getValue(String.class));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
