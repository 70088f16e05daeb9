package runtime;

/**
 * A task runner (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface TaskRunner {
}
