package F3;

import java.util.concurrent.Executor;

/**
 * The direct executor (a library role of app.adapter.PayloadHolder kind 14: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class DirectExecutor {
    public static Executor instance;
}
