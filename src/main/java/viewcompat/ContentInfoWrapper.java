package viewcompat;

import platform.PlatformWrapper;

/**
 * The built content info (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class ContentInfoWrapper {
    public ContentInfoWrapper(PlatformWrapper content) {
    }
}
