package app.main.core.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

import app.main.core.callbacks.BitmapListener;

/**
 * Decodes the image at the given URI off the main thread and hands the bitmap to the listener,
 * which is the screen (a Context) that picked the image. A URI that cannot be read gives no call.
 */
public class UriBitmapLoadTask extends AsyncTask<String, Void, String> {
    public final BitmapListener listener;
    public Bitmap bitmap;

    public UriBitmapLoadTask(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... uris) {
        try (InputStream in = ((Context) listener).getContentResolver().openInputStream(Uri.parse(uris[0]))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        return uris[0];
    }

    @Override
    protected void onPostExecute(String uri) {
        if (bitmap != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }
}
