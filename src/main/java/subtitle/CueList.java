package subtitle;

import java.util.List;

/**
 * The cue list role (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public interface CueList {
    int findPosition(long timeUs);

    long getItemId(int index);

    List getItems(long timeUs);
}
