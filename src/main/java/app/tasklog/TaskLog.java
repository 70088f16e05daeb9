package app.tasklog;

/**
 * The task log (a library role of app.tasks.ActionRunner task 7: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class TaskLog {
    public static void log(Object task, Object definition, String message) {
    }

    public static String format(long nanos) {
        return null;
    }
}
