/*
 * Feeds the track dialog's ViewPager. Page count, page fragments and tab titles all come from the
 * owning TrackSelectionDialog's fragments and trackTypes, which must stay aligned by position.
 * removeFragment and finishUpdate share the pending transaction field, so removals take effect
 * only when finishUpdate runs.
 */
package app.brateria.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per track-selection fragment of the dialog. Removals are batched into one
 * transaction, which finishUpdate commits and then clears.
 */
public final class TrackPagerAdapter extends FragmentPagerAdapter {

  public FragmentTransaction fragmentTransaction = null;
  public Fragment currentFragment = null;

  public final FragmentManager fragmentManager;
  public final TrackSelectionDialog dialog;
  public boolean finishing;

  public TrackPagerAdapter(TrackSelectionDialog mainActivity, FragmentManager fm) {
    super(fm);
    dialog = mainActivity;
    this.fragmentManager = fm;
  }

  @Override
  public final Fragment getItem(int position) {
    // valueAt uses the position in key order, not the key itself, so position must lie between 0
    // and size minus 1.
    return (Fragment) dialog.fragments.valueAt(position);
  }

  @Override
  public final int getCount() {
    return dialog.fragments.size();
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    int type = (Integer) dialog.trackTypes.get(position);
    // Type 2 gives "Video" and 1 gives "Audio", matching ExoPlayer's C.TRACK_TYPE_VIDEO and
    // C.TRACK_TYPE_AUDIO. Any other code, such as 3, gives "Text".
    return type == 2 ? "Video" : type == 1 ? "Audio" : "Text";
  }

  public final void removeFragment(Fragment object) {
    if (fragmentTransaction == null) {
      FragmentManager fm = fragmentManager;
      fragmentTransaction = fm.beginTransaction();
    }
    fragmentTransaction.detach(object);
    // Compared with equals, so currentFragment is cleared only when the detached fragment is that
    // same one.
    if (object.equals(currentFragment)) currentFragment = null;
  }

  public final void finishUpdate() {
    FragmentTransaction fragmentTransaction = this.fragmentTransaction;
    if (fragmentTransaction != null) {
      // A finishUpdate reached during the commit skips committing. Its nulling of the field does
      // not stop the outer call, which commits through its own local copy.
      if (!this.finishing) {
        try {
          this.finishing = true;
          fragmentTransaction.commitNowAllowingStateLoss();
        } finally {
          // Reset in finally, so a commit that throws does not block later commits.
          this.finishing = false;
        }
      }
      this.fragmentTransaction = null;
    }
  }

  public final void startUpdate(ViewPager container) {
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException(
          "ViewPager with adapter " + this + " requires a view id"
      );
    }
  }
}
