package app.main.core.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.fragment.app.DialogFragment;

import app.main.core.callbacks.ImageUriListener;

/**
 * Step one of the image pipeline of the doubt, receipt and profile screens: shown, it opens the
 * system image chooser ("Select Image"); the host activity (an ImageUriListener) gets the picked
 * image's uri and the JPEG quality (0 to 100) its compression should use, lower for larger files
 * so uploads stay small. The chooser is the dialog, so this fragment shows none of its own and
 * stays attached until the result is back.
 */
public class ImagePickerDialog extends DialogFragment {
    private static final int PICK_IMAGE = 1;
    private static final long SMALL_FILE = 512 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            ((ImageUriListener) requireActivity()).onImageUriSelected(uri.toString(), quality(uri));
        }
        dismissAllowingStateLoss();
    }

    /** 100 up to SMALL_FILE bytes, then in proportion to the size, never below 20. */
    private double quality(Uri uri) {
        long size = 0;
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) size = cursor.getLong(0);
        } catch (RuntimeException e) {
            size = 0;
        }
        if (size <= SMALL_FILE) return 100;
        return Math.max(20, 100.0 * SMALL_FILE / size);
    }
}
