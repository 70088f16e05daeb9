package threading;

import android.os.Handler;

/**
 * The target of ActionReceiver kind 9
 * (a library role of app.callbacks.ActionReceiver: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class MainThreadPoster {
    public Handler handler;
}
