package viewcompat;

/**
 * The fling target role (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface FlingTarget {
    boolean startFling(float velocity);

    float getScaledScrollFactor();

    void stopFling();
}
