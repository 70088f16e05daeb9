/*
 * Callback of a database read made by BankDetailsActivity. It closes the activity's loading dialog
 * on every outcome, maps the snapshot to BankDetailsModel, and copies the model's five fields into
 * the TextViews passed in. A missing node shows an error toast and leaves the views unchanged.
 */
package bank;

import android.widget.TextView;
import android.widget.Toast;

import app.model.BankDetailsModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.BankDetailsActivity;

/**
 * Fills the bank details screen from Others/BankDetails: bank, account name, account number, IFSC,
 * branch.
 */
public final class BankDetailsListener implements ValueEventListener {
    public final BankDetailsActivity activity;
    public final TextView bankName, accountName, accountNumber, ifsc, branch;

    public BankDetailsListener(BankDetailsActivity activity, TextView bankName, TextView accountName, TextView accountNumber, TextView ifsc, TextView branch) {
        this.activity = activity;
        this.bankName = bankName;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.branch = branch;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        activity.loading_dialog.dismiss();
        // getValue is called only when the node exists. A missing node and a node that maps to
        // null both reach the same error branch below.
        BankDetailsModel model = dataSnapshot.exists() ? dataSnapshot.getValue(BankDetailsModel.class) : null;
        if (model == null) {
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
            return;
        }
        bankName.setText(model.getBankName());
        accountName.setText(model.getAccountName());
        accountNumber.setText(model.getAccountNumber());
        ifsc.setText(model.getIfscCode());
        branch.setText(model.getBranch());
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read only closes the dialog. Unlike a missing node, it shows no toast.
        activity.loading_dialog.dismiss();
    }
}
