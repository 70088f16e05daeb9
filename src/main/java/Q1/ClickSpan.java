package Q1;

import android.content.Context;

/**
 * The terms link span (a library role of app.adapter.PayloadHolder kind 25: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class ClickSpan {
    public ClickSpan(Context context, String url) {
    }
}
