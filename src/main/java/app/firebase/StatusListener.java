package app.firebase;

import selection.SelectionItem;

/** Library role of ResultListener: told when a selection item changes or is selected. */
public interface StatusListener {
    void onItemChanged(SelectionItem item);

    void onItemSelected(SelectionItem item);
}
