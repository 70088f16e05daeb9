package tasks;

/**
 * The library task queue that app.callbacks.TaskCompleteListener kind 2 clears a pending task from
 * (a library role: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class TaskQueue {
    public final Object lock = new Object();
    public final java.util.Collection pending = new java.util.ArrayList();
}
