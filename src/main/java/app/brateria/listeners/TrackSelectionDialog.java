/*
 * Builds the track-selection dialog. Each renderer gets a TrackSelectionFragment held in
 * fragments, and a tabbed ViewPager shows them through TrackPagerAdapter. Each fragment converts
 * the renderer's MappedTrackInfo and its DefaultTrackSelector.SelectionOverride list into the
 * Tracks.Group list and TrackSelectionOverride map that TrackSelectionView takes, and converts the
 * view's changes back. The clear and proceed buttons go to DialogButtonListener with codes 0 and
 * 1, and dismissal is passed on to the PlayerDismissListener.
 */
package app.brateria.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.common.primitives.Ints;

import com.quanetix.brateria.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  final class TrackSelectionDialog extends DialogFragment {

  /**
   * Shows one renderer's track list. overrides, counts, index and isDisabled must be set
   * before the view is created; a null overrides throws here. The view reports changes back
   * into isDisabled and overrides.
   */
  public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {
    /**
     * SelectionOverride entries whose groupIndex points into this renderer's track groups. Each
     * change from the view replaces the whole list.
     */
    public List overrides;
    public MappingTrackSelector.MappedTrackInfo counts;
    /**
     * Renderer index passed to every counts lookup.
     */
    public int index;
    public boolean isDisabled;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.track_selection_page, container, false);
      TrackSelectionView trackSelectionView = rootView.findViewById(R.id.track_selection_view);
      // No disable row, several overrides allowed at once, and adaptive selection off, so the view
      // lets one track be picked per group.
      trackSelectionView.setShowDisableOption(false);
      trackSelectionView.setAllowMultipleOverrides(true);
      trackSelectionView.setAllowAdaptiveSelections(false);
      trackSelectionView.setTrackNameProvider(new DefaultTrackNameProvider(getResources()));
      // The renderer's track groups and this fragment's overrides, in the view's terms.
      TrackGroupArray trackGroups = counts.getTrackGroups(index);
      List groups = new ArrayList();
      for (int g = 0; g < trackGroups.length; g++) {
        TrackGroup group = trackGroups.get(g);
        // One support code per track, read by renderer, group and track index; a group of three
        // tracks gives three codes.
        int[] support = new int[group.length];
        for (int t = 0; t < group.length; t++) {
          support[t] = counts.getTrackSupport(index, g, t);
        }
        // The adaptive flag and every selected flag are false. The view gets its selection only
        // through the override map passed below.
        groups.add(new Tracks.Group(group, false, support, new boolean[group.length]));
      }
      Map viewOverrides = new HashMap();
      for (int i = 0; i < overrides.size(); i++) {
        DefaultTrackSelector.SelectionOverride override = (DefaultTrackSelector.SelectionOverride) overrides.get(i);
        // groupIndex must be valid for this renderer. The map is keyed by TrackGroup, so when two
        // overrides name one group only the later one is kept.
        TrackGroup group = trackGroups.get(override.groupIndex);
        viewOverrides.put(group, new TrackSelectionOverride(group, Ints.asList(override.tracks)));
      }
      // A null comparator leaves tracks in their given order, and this fragment receives the
      // view's change callbacks.
      trackSelectionView.init(groups, isDisabled, viewOverrides, null, this);
      return rootView;
    }

    @Override
    public final void onTrackSelectionChanged(boolean isDisabled, Map viewOverrides) {
      this.isDisabled = isDisabled;
      TrackGroupArray trackGroups = counts.getTrackGroups(index);
      List overrides = new ArrayList();
      for (Object value : viewOverrides.values()) {
        TrackSelectionOverride override = (TrackSelectionOverride) value;
        // indexOf turns each TrackGroup back into its group index, and the track indices become an
        // int array, reversing the conversion in onCreateView.
        overrides.add(new DefaultTrackSelector.SelectionOverride(trackGroups.indexOf(override.mediaTrackGroup), Ints.toArray(override.trackIndices)));
      }
      this.overrides = overrides;
    }
  }

  /**
   * Track type codes, aligned by position with fragments; the adapter reads them for tab titles.
   */
  public final ArrayList trackTypes = new ArrayList<>();
  /**
   * A string resource id, since it goes to Dialog.setTitle(int).
   */
  public int dialogTitle;
  public PlayerDismissListener dismissListener;
  public FilterApplyListener trackSelector;
  public final SparseArray fragments = new SparseArray<>();

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog gDialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogTheme);
    gDialog.setTitle(this.dialogTitle);
    return gDialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_track_selection, container, false);
    TabLayout tabLayout = rootView.findViewById(R.id.track_selection_tabs);
    ViewPager viewPager = rootView.findViewById(R.id.track_selection_pager);
    Button clearButton = rootView.findViewById(R.id.track_selection_clear);
    Button proceedButton = rootView.findViewById(R.id.track_selection_proceed);
    // Uses the child fragment manager, so the page fragments belong to this dialog.
    viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // The tab strip is hidden when there are zero or one tabs.
    int numOfTab = fragments.size() <= 1 ? View.GONE : View.VISIBLE;
    tabLayout.setVisibility(numOfTab);
    clearButton.setOnClickListener(new DialogButtonListener(this, 0));
    proceedButton.setOnClickListener(new DialogButtonListener(this, 1));
    return rootView;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // super runs first, then the player listener. dismissListener must be set before the dialog is
    // dismissed.
    dismissListener.onDismiss(dialog);
  }
}
