package app.main.core.tasks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import app.main.core.callbacks.ImageBytesListener;

/**
 * Compresses a bitmap to JPEG off the main thread, at the quality given by scale (a percent,
 * 0..100, as ImagePickerDialog picks it), and hands the bytes with the given type (0 if none) to
 * the listener.
 */
public class BitmapCompressTask extends AsyncTask<Uri, Void, String> {
    public final ImageBytesListener listener;
    public final Bitmap bitmap;
    public final double scale;
    public final int type;
    public byte[] bytes;

    public BitmapCompressTask(ImageBytesListener listener, Bitmap bitmap, double scale) {
        this(listener, bitmap, scale, 0);
    }

    public BitmapCompressTask(ImageBytesListener listener, Bitmap bitmap, double scale, int type) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.scale = scale;
        this.type = type;
    }

    @Override
    protected String doInBackground(Uri... uris) {
        int quality = (int) Math.round(scale);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 1 || quality > 100 ? 100 : quality, out);
        bytes = out.toByteArray();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onImageBytesSelected(bytes, type);
    }
}
