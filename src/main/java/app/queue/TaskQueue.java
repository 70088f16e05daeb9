package app.queue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * The task queue (a library role of app.tasks.ActionRunner task 7: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class TaskQueue {
    public static Logger logger;
    public Backend backend;

    public static void runTask(TaskQueue queue, Task task) {
    }

    public abstract Task nextTask();

    /** A queued task. */
    public static class Task {
        public Object definition;
    }

    /** The queue's backend. */
    public static class Backend {
        public Executor executor;
    }
}
