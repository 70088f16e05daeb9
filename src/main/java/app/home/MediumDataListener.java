/*
 * Reacts to Firebase reads for the home fragment in two modes. Mode 0 rebuilds gridItems from
 * scratch, keeping only classes whose medium matches the extra string, ignoring case, and then
 * refreshes the whole grid. Other modes read one InfoBanner, scale the fragment's banner image for
 * it, load the image through Glide with a shimmer callback, and attach a click listener. owner and
 * extra are untyped and cast per mode, so the constructor arguments must match the mode used.
 */
package app.home;

import app.callbacks.ShimmerLoadCallback;

import app.listeners.ActivityClickListener;

import app.model.ClassModel;
import app.model.InfoBanner;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public class MediumDataListener implements ValueEventListener {
    public Object owner;
    public final int mode;
    public Object extra;

    public MediumDataListener(HomeFragment owner, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                // Clearing first means each delivery replaces the grid instead of adding to it.
                homeFragment.gridItems.clear();
                Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                while (iterator.hasNext()) {
                    ClassModel item = iterator.next().getValue(ClassModel.class);
                    // The medium filter ignores case, so a stored value of English matches a
                    // requested english.
                    if (item != null && item.getMedium().equalsIgnoreCase((String) this.extra)) {
                        homeFragment.gridItems.add(item);
                    }
                }
                // One full refresh after the loop, since the list was cleared and rebuilt.
                homeFragment.gridAdapter.notifyDataSetChanged();
                return;
            default:
                if(snapshot.exists())
                {
                    InfoBanner item2 = snapshot.getValue(InfoBanner.class);
                    if (item2 != null) {
                        HomeFragment homeFragment2 = (HomeFragment) this.owner;
                        HomeFragment.scaleImage(homeFragment2, homeFragment2.bannerImage, item2);
                        // In this mode extra must be a ShimmerFrameLayout. If the Glide call
                        // throws, that shimmer is stopped so it does not keep animating over the
                        // placeholder.
                        try {
                            Glide.with(homeFragment2.bannerImage.getContext()).load(item2.getImageUrl()).placeholder(R.drawable.placeholder_banner)
                                    .listener(new ShimmerLoadCallback(this, item2, 3)).into(homeFragment2.bannerImage);
                        } catch (Exception e) {
                            ((ShimmerFrameLayout) this.extra).stopShimmer();
                        }
                        // ActivityClickListener gets this listener and code 13 and decides what a
                        // tap on the banner opens.
                        homeFragment2.bannerImage.setOnClickListener(new ActivityClickListener(this, 13));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public MediumDataListener() {
        this.mode = 2;
        this.owner = Boolean.FALSE;
    }

    public MediumDataListener(boolean onboarded) {
        this.mode = 2;
    }

    private void onImageError(DatabaseError error) {
    }

    private void onMediumError(DatabaseError error) {
    }
}
