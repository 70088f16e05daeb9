package viewcompat;

import android.net.Uri;
import android.os.Bundle;

/**
 * The content info builder role (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface ContentBuilder {
    void setFlags(int flags);

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    ContentInfoWrapper build();
}
