package app.rpc;

/**
 * A call status (a library role of app.tasks.ActionRunner task 27: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class Status {
    public static Status UNAVAILABLE;

    public abstract Status withDescription(String description);
}
