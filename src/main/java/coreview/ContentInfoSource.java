package coreview;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The content info role (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public interface ContentInfoSource {
    ClipData getClipData();

    int getClipFlags();

    int getClipSource();

    ContentInfo getContentInfo();
}
