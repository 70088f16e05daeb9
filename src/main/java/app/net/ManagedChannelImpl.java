package app.net;

/**
 * The channel (a library role of app.tasks.ActionRunner task 28: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class ManagedChannelImpl {
    public abstract void exitIdleMode();
}
