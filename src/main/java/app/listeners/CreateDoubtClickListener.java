/*
 * Handles the create-doubt screen's buttons. Mode 0 toggles the image attachment: while the button
 * reads the add_image string it opens an ImagePickerDialog, otherwise it drops the held image
 * bytes, hides the preview and restores that label. Any other mode saves the trimmed text to
 * activity.doubtText and, when there is text or an image, asks for confirmation; the Yes button
 * goes to a DialogClickListener with this listener and code 10.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.DialogClickListener;
import app.main.core.dialogs.ImagePickerDialog;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;

public final class CreateDoubtClickListener implements View.OnClickListener {
    public final CreateDoubtActivity activity;
    public final int mode;

    public CreateDoubtClickListener(CreateDoubtActivity createDoubtActivity, int mode) {
        this.mode = mode;
        this.activity = createDoubtActivity;

    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                // Attachment state is read from the button label, not from imageBytes.
                if (activity.attachImageButton.getText().equals(activity.getString(R.string.add_image))) {
                    (new ImagePickerDialog()).show(activity.getSupportFragmentManager(),"Select Image");
                } else {
                    activity.imageBytes = null;
                    activity.imagePreview.setVisibility(View.GONE);
                    activity.attachImageButton.setText(activity.getString(R.string.add_image));
                }
                break;
            default:
                activity.doubtText = activity.doubtInput.getText().toString().trim();
                // With neither text nor image nothing happens, not even a message.
                if (!TextUtils.isEmpty(activity.doubtText) || activity.imageBytes != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("তুমি ভিডিঅ'টো চালানে?");
                    builder.setMessage(activity.getString(R.string.doubt_confirm_message));
                    builder.setPositiveButton("Yes", new DialogClickListener(this, 10));
                    builder.setNegativeButton("no", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
                break;
        }
    }
}
