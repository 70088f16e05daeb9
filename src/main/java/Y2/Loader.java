package Y2;

import android.net.Uri;
import java.io.IOException;

/**
 * The playlist parser (a library role of app.adapter.PayloadHolder kind 17/19: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface Loader {
    L2.Response fetchResponse(Uri uri, Request request) throws IOException;

    Loader withRequestListener(L2.RequestFactory requestFactory, L2.Callback callback);

    Loader copyWithSource();
}
