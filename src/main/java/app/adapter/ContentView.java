package app.adapter;

import android.content.Context;
import android.view.View;

/**
 * The content view (a library role of app.adapter.PayloadHolder kind 18: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class ContentView extends View {
    public int targetIndex;
    public int startIndex;
    public int heightSpec;

    public ContentView(Context context) {
        super(context);
    }
}
