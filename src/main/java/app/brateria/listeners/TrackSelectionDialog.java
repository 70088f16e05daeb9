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

import compat.CompatDialog;

import common.Consumer;
import tracks.FilterCounts;
import tracks.FilterValue;

import java.util.ArrayList;
import java.util.List;

public  final class TrackSelectionDialog extends DialogFragment {

  /**
   * Shows one tab's track list. filterValues, counts, trackType and allowMultiple must be set
   * before the view is created; a null filterValues throws here.
   */
  public static final class TrackSelectionFragment extends Fragment {
    public List filterValues;
    public FilterCounts counts;
    public int trackType;
    public boolean allowMultiple;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(2131558541, container, false);
      TrackSelectionView trackSelectionView = rootView.findViewById(2131362166);
      trackSelectionView.setShowDisableOption(false);
      trackSelectionView.setAllowMultipleOverrides(true);
      trackSelectionView.setAllowAdaptiveSelections(false);
      trackSelectionView.setTrackNameProvider(new Consumer(4));
      FilterCounts counts = this.counts;
      int trackType = this.trackType;
      boolean allowMultiple = this.allowMultiple;
      List filterValues = this.filterValues;
      // These fields are handed to the view before c() runs.
      trackSelectionView.v = counts;
      trackSelectionView.w = trackType;
      trackSelectionView.y = allowMultiple;
      trackSelectionView.z = this;
      // When h is false, at most the first filter value is put, and an empty list puts none. When
      // h is true, a list of three puts all three.
      int maxRecords = trackSelectionView.h ? filterValues.size() : Math.min(filterValues.size(), 1);
      for (int i = 0; i < maxRecords; i++) {
        FilterValue filterValue = (FilterValue) filterValues.get(i);
        trackSelectionView.f.put(filterValue.a, filterValue);
      }
      trackSelectionView.c();
      return rootView;
    }
  }

  public final ArrayList tabTitles = new ArrayList<>();
  public int dialogTitle;
  public PlayerDismissListener dismissListener;
  public FilterApplyListener trackSelector;
  public final SparseArray tabs = new SparseArray<>();

  @Override
  public final Dialog j() {
    // dialogTitle goes to setTitle(int), so it must be a string resource id.
    Dialog gDialog = new CompatDialog(getActivity(), 2132017997);
    gDialog.setTitle(this.dialogTitle);
    return gDialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(2131558693, container, false);
    TabLayout tabLayout = rootView.findViewById(2131362988);
    ViewPager viewPager = rootView.findViewById(2131362989);
    Button clearButton = rootView.findViewById(2131362986);
    Button proceedButton = rootView.findViewById(2131362987);
    viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // 8 is View.GONE and 0 is View.VISIBLE, so the tab strip is hidden when there are zero or one
    // tabs.
    int numOfTab = tabs.size() <= 1 ? 8 : 0;
    tabLayout.setVisibility(numOfTab);
    clearButton.setOnClickListener(new DialogButtonListener(this, 0));
    proceedButton.setOnClickListener(new DialogButtonListener(this, 1));
    return rootView;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // dismissListener must be set before the dialog is dismissed. If it is null, this throws after
    // the superclass dismissal has already run.
    dismissListener.onDismiss(dialog);
  }
}
