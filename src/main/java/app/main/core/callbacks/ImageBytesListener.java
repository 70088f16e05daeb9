package app.main.core.callbacks;

/**
 * Receives the JPEG bytes that BitmapCompressTask made, with the type the task was given.
 */
public interface ImageBytesListener {
    void onImageBytesSelected(byte[] imageData, int imageType);
}
