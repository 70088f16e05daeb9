package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The platform input content (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class PlatformInputContent {
    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
