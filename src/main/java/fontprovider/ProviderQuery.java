package fontprovider;

import android.database.Cursor;
import android.net.Uri;

/**
 * The font provider query role (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared. Its package is fontprovider, not the
 * fonts package: a fonts/ folder among the app's classes hides Robolectric's
 * system fonts (it looks them up as the class-path resource fonts/).
 */
public interface ProviderQuery {
    void close();

    Cursor queryFontProvider(Uri uri, String[] projection, String[] selectionArgs);
}
