package N;

/**
 * The message executor (a library role of app.adapter.PayloadHolder kind 1: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface Executor {
    void execute(Runnable task);
}
