package trackview;

import android.util.SparseArray;
import android.widget.CheckedTextView;

import app.brateria.listeners.TrackSelectionDialog;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;

/**
 * The track selection view state that ClickHandler2 kind 8 (a row click inside the view) works on
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class TrackSelectionView {
    public CheckedTextView c;
    public CheckedTextView d;
    public SparseArray f;
    public boolean h;
    public boolean y;
    public Object v;
    public Groups x;
    public TrackSelectionDialog.TrackSelectionFragment z;

    public abstract boolean a(int groupIndex);

    public abstract void b();

    public abstract boolean getIsDisabled();

    public abstract List<DefaultTrackSelector.SelectionOverride> getOverrides();

    public static class Groups {
        public int a;
    }
}
