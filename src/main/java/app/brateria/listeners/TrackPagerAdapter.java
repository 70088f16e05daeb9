package app.brateria.listeners;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import pager.PagerAdapterBase;

/**
 * Removals are batched into one transaction, which finishUpdate commits and then clears.
 */
public final class TrackPagerAdapter extends PagerAdapterBase {

  public BackStackRecord fragmentTransaction = null;
  public Fragment currentFragment = null;

  public final FragmentManager fragmentManager;
  public final TrackSelectionDialog dialog;
  public boolean finishing;

  public TrackPagerAdapter(TrackSelectionDialog mainActivity, FragmentManager fm) {
    super();
    dialog = mainActivity;
    this.fragmentManager = fm;
  }

  @Override
  public final void removeFragment(Fragment object) {
    // The transaction is created lazily and shared by every removal until finishUpdate runs.
    if (fragmentTransaction == null) {
      FragmentManager fm = fragmentManager;
      fragmentTransaction = new BackStackRecord(fm);
    }
    fragmentTransaction.e(object);
    if (object.equals(currentFragment)) currentFragment = null;
  }

  @Override
  public final void finishUpdate() {
    BackStackRecord fragmentTransaction = this.fragmentTransaction;
    if (fragmentTransaction != null) {
      // The finishing flag blocks a nested finishUpdate during the commit. The finally block
      // clears it even if the commit throws.
      if (!this.finishing) {
        try {
          this.finishing = true;
          fragmentTransaction.f();
          FragmentManager fragmentManager = fragmentTransaction.q;
          fragmentManager.y(fragmentTransaction, true);
        } finally {
          this.finishing = false;
        }
      }
      // Cleared whether or not it was committed, so the next removal opens a fresh transaction.
      this.fragmentTransaction = null;
    }
  }

  @Override
  public final void startUpdate(ViewPager container) {
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException(
          "ViewPager with adapter " + this + " requires a view id"
      );
    }
  }
}
