package M2;

import java.util.List;

/**
 * The cue list role (a library role of app.adapter.PayloadHolder kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public interface Listener {
    int seekIndex(long timeUs);

    long getLongAt(int index);

    int size2();

    List getItemsAt(long timeUs);
}
