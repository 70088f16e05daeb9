/*
 * Opens a chat link for the loaded phone number from the contact dialog, then closes that dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import listeners.MultiEventListener;

public final class WhatsAppClickListener implements View.OnClickListener {

    public final MultiEventListener parent;

    public final String phone;
    public final AlertDialog dialog;

    public WhatsAppClickListener(MultiEventListener parent, String phone, AlertDialog dialog) {
        this.parent = parent;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // parent.target must be a SubjectDeviceClickListener, whose activity serves as the
        // launching context; any other type throws ClassCastException.
        Context context = ((SubjectDeviceClickListener) parent.target).activity;
        String text = phone;

        // If no app can open the link, a short message is shown and the dialog is still dismissed.
        try {

            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            // The phone text is appended to the query as given, without encoding.
            String url = "http://api.whatsapp.com/send?phone=" + text;
            whatsappIntent.setData(Uri.parse(url));
            context.startActivity(whatsappIntent);

        } catch (Exception e) {
            // Catches any launch failure, such as no app handling the view intent.
            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();

    }

}
