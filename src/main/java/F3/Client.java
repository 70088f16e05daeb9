package F3;

import android.os.Bundle;
import com.google.android.gms.tasks.Task;

/**
 * The messenger client (a library role of app.adapter.PayloadHolder kind 14: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class Client {
    public abstract Task sendRequest(Bundle request);
}
