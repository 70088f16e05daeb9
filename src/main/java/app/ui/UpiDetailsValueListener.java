/*
 * Fills four payment and contact text rows from a database snapshot mapped to PaymentMethods. Each
 * row has a value view and a label view, held as plain Objects and cast to TextView when data
 * arrives. A row whose value is null or empty is hidden entirely; otherwise its value text is
 * shown.
 */
package app.ui;

import app.model.PaymentMethods;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class UpiDetailsValueListener implements ValueEventListener {

    /**
     * All eight fields must hold TextViews before data arrives; a null one throws
     * NullPointerException when used, and a view that is not a TextView throws ClassCastException.
     */
    public Object gPayView;
    public Object gPayLabel;
    public Object whatsAppView;
    public Object whatsAppLabel;
    public Object phonePeView;
    public Object phonePeLabel;
    public Object payTmView;
    public Object payTmLabel;

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // When the snapshot is absent nothing is touched, so rows keep their current text and
        // visibility.
        if (snapshot.exists()) {

            PaymentMethods paymentMethods = snapshot.getValue(PaymentMethods.class);

            TextView googlePayId = (TextView) gPayView;

            // A null mapped model hides all four rows; an empty string, like null, hides just that
            // row.
            if (paymentMethods != null && paymentMethods.getgPay() != null && !TextUtils.isEmpty(paymentMethods.getgPay()))
                googlePayId.setText(paymentMethods.getgPay());

            else {

                ((TextView) gPayLabel).setVisibility(View.GONE);
                googlePayId.setVisibility(View.GONE);

            }

            TextView phonepeId = (TextView) phonePeView;

            if (paymentMethods != null && paymentMethods.getPhonePe() != null && !TextUtils.isEmpty(paymentMethods.getPhonePe()))
                phonepeId.setText(paymentMethods.getPhonePe());

            else {

                ((TextView) phonePeLabel).setVisibility(View.GONE);
                phonepeId.setVisibility(View.GONE);

            }

            TextView paytmId = (TextView) payTmView;

            if (paymentMethods != null && paymentMethods.getPayTm() != null && !TextUtils.isEmpty(paymentMethods.getPayTm()))
                paytmId.setText(paymentMethods.getPayTm());

            else {

                paytmId.setVisibility(View.GONE);
                ((TextView) payTmLabel).setVisibility(View.GONE);

            }

            TextView whatsappNo = (TextView) whatsAppView;

            if (paymentMethods != null && paymentMethods.getWhatsApp() != null && !TextUtils.isEmpty(paymentMethods.getWhatsApp()))
                whatsappNo.setText(paymentMethods.getWhatsApp());

            else {

                ((TextView) whatsAppLabel).setVisibility(View.GONE);
                whatsappNo.setVisibility(View.GONE);

            }

        }

    }

    @Override
    public void onCancelled(DatabaseError error) {}

}
