package playback;

/**
 * The player actions role (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface PlaybackActions {
    void getPlayer();

    void pause();
}
