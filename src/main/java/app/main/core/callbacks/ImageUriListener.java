package app.main.core.callbacks;

/**
 * Implemented by a screen that opens ImagePickerDialog: the dialog hands back the picked image's
 * URI (as text) and the scale to compress it with.
 */
public interface ImageUriListener {
    void onImageUriSelected(String imageUri, double scale);
}
