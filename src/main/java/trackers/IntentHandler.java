package trackers;

import android.content.Intent;

/**
 * The receiver target of ActionReceiver kind 4
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
