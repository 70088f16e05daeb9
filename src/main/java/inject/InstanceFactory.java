package inject;

/**
 * An instance factory (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface InstanceFactory {
    Object get();
}
