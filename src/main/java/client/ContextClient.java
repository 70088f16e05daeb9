package client;

import android.content.Context;

/**
 * A context client (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class ContextClient {
    public ContextClient(Context context, int kind) {
    }
}
