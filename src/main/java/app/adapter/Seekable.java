package app.adapter;

/**
 * A role shared by app.adapter.MultiTypeAdapter and PayloadHolder (library roles: nothing in the app
 * calls through it). It declares no members of its own.
 */
public interface Seekable {
}
