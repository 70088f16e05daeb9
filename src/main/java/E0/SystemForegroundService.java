package E0;

import android.app.NotificationManager;

/**
 * The foreground service whose notification (a library role of app.callbacks.PostedTask kind 2: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class SystemForegroundService {
    public NotificationManager e;
}
