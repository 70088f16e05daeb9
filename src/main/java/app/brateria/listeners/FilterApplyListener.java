package app.brateria.listeners;

import keys.ProviderKey;

import util.Arrays2;

import android.content.DialogInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import filters.FilterCallbackHolder;
import filters.FilterCounts;
import filters.FilterSource;
import filters.FilterState;
import filters.FilterValue;

/**
 * When the dialog is confirmed, builds a FilterState from source, updates each index from the
 * dialog's fragments, and hands the result to callback.
 */
public final class FilterApplyListener implements DialogInterface.OnClickListener {
    public final FilterSource source;
    public final FilterCounts counts;
    public final TrackSelectionDialog dialog;
    public final FilterCallbackHolder callback;


    public FilterApplyListener(final FilterSource source, final FilterCounts counts, final TrackSelectionDialog dialog, final FilterCallbackHolder callback) {
        this.source = source;
        this.counts = counts;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final FilterState filterState = new FilterState(this.source);
        // counts.keys must have at least counts.count entries, because index i is read from it
        // below.
        for (int i = 0; i < this.counts.count; ++i) {
            Map valueMap;
            boolean hasKey;
            final Map map = (Map)filterState.valueMaps.get(i);
            if (map != null && !map.isEmpty()) {
                // A non-empty stored map is dropped, so an index is rebuilt only from the dialog.
                // An index with no selected values ends with no map.
                filterState.valueMaps.remove(i);
            }
            final TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment = (TrackSelectionDialog.TrackSelectionFragment)this.dialog.fragments.get(i);
            boolean checked;
            // A missing fragment counts as unchecked.
            if (trackSelectionFragment != null && trackSelectionFragment.checked) {
                checked = true;
            }
            else {
                checked = false;
            }
            // Flags are written only on change. Unchecked indices are deleted, not stored as
            // false.
            if (filterState.checkedFlags.get(i) != checked) {
                if (checked) {
                    filterState.checkedFlags.put(i, true);
                }
                else {
                    filterState.checkedFlags.delete(i);
                }
            }
            final TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment2 = (TrackSelectionDialog.TrackSelectionFragment)this.dialog.fragments.get(i);
            List values;
            if (trackSelectionFragment2 == null) {
                values = Collections.emptyList();
            }
            else {
                values = trackSelectionFragment2.values;
            }
            // Only the first selected value is kept for each index, keyed by counts.keys[i].
            if (!values.isEmpty()) {
                final ProviderKey providerKey = ((ProviderKey[])this.counts.keys)[i];
                final FilterValue filterValue = (FilterValue)values.get(0);
                final Map storedMap = (Map)filterState.valueMaps.get(i);
                // The per-index map is created on first need.
                if (storedMap == null) {
                    final HashMap created = new HashMap();
                    filterState.valueMaps.put(i, created);
                    valueMap = created;
                }
                else {
                    valueMap = storedMap;
                }
                hasKey = valueMap.containsKey(providerKey);
                boolean same = true;
                // The put happens only when the key is missing or Arrays2.equal reports a
                // different value.
                if (!hasKey || !Arrays2.equal(valueMap.get(providerKey), filterValue)) {
                    same = false;
                }
                if (!same) {
                    valueMap.put(providerKey, filterValue);
                }
            }
        }
        this.callback.apply(filterState);
    }
}
