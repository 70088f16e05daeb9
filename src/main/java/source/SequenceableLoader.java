package source;

/**
 * A sequenceable loader (the composite loader role) (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface SequenceableLoader {
    boolean isLoading();

    long getNextLoadPositionUs();

    long getBufferedPositionUs();

    boolean continueLoading(long positionUs);

    void seekAll(long positionUs);
}
