package app.markers;

/**
 * The library marker built by MultiEventListener.buildResult (a library role: nothing in the app
 * calls it). Declared only as far as that call needs.
 */
public class Marker {
    public Marker(int kind) {
    }
}
