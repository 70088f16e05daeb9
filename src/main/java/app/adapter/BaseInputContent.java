package app.adapter;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The input content below API 25 (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class BaseInputContent {
    public BaseInputContent(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
