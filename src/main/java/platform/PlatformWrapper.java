package platform;

import android.view.ContentInfo;
import android.view.View;

/**
 * A platform object wrapper (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class PlatformWrapper {
    public PlatformWrapper(ContentInfo content) {
    }

    public PlatformWrapper(View view, int kind) {
    }
}
