package app.main.core.callbacks;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that UriBitmapLoadTask decoded from a picked image.
 */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
