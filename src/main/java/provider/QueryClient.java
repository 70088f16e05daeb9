package provider;

import android.database.Cursor;
import android.net.Uri;

/**
 * The font provider query client (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface QueryClient {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
}
