package app.brateria.listeners;

import com.google.android.exoplayer2.source.TrackGroupArray;

import android.content.DialogInterface;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * When the dialog is confirmed, builds new parameters from source, updates each renderer index
 * from the dialog's fragments, and hands the result to the track selector.
 */
public final class FilterApplyListener implements DialogInterface.OnClickListener {
    public final DefaultTrackSelector.Parameters source;
    public final MappingTrackSelector.MappedTrackInfo counts;
    public final TrackSelectionDialog dialog;
    public final DefaultTrackSelector callback;


    public FilterApplyListener(final DefaultTrackSelector.Parameters source, final MappingTrackSelector.MappedTrackInfo counts, final TrackSelectionDialog dialog, final DefaultTrackSelector callback) {
        this.source = source;
        this.counts = counts;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final DefaultTrackSelector.Parameters.Builder filterState = this.source.buildUpon();
        for (int i = 0; i < this.counts.getRendererCount(); ++i) {
            // Stored overrides are dropped, so an index is rebuilt only from the dialog.
            filterState.clearSelectionOverrides(i);
            final TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment = (TrackSelectionDialog.TrackSelectionFragment)this.dialog.fragments.get(i);
            boolean checked;
            // A missing fragment counts as unchecked.
            if (trackSelectionFragment != null && trackSelectionFragment.isDisabled) {
                checked = true;
            }
            else {
                checked = false;
            }
            filterState.setRendererDisabled(i, checked);
            final TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment2 = (TrackSelectionDialog.TrackSelectionFragment)this.dialog.fragments.get(i);
            List values;
            if (trackSelectionFragment2 == null) {
                values = Collections.emptyList();
            }
            else {
                values = trackSelectionFragment2.overrides;
            }
            // Only the first selected value is kept for each index, keyed by its track groups.
            if (!values.isEmpty()) {
                final TrackGroupArray providerKey = this.counts.getTrackGroups(i);
                final DefaultTrackSelector.SelectionOverride filterValue = (DefaultTrackSelector.SelectionOverride)values.get(0);
                filterState.setSelectionOverride(i, providerKey, filterValue);
            }
        }
        this.callback.setParameters(filterState);
    }
}
