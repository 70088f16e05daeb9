/*
 * Applies Realtime Database values and drawer selections to HomeActivity. With mode 0, the
 * snapshot supplies the user's name text. With any other mode, it becomes an InfoBanner that is
 * sized to the screen width, loaded into logoImage with Glide and made clickable through
 * ClickHandler. Database cancellations are ignored in every mode.
 */
package app.listeners;

import android.graphics.Point;
import android.view.MenuItem;

import app.callbacks.ClickHandler;
import app.adapter.MultiTypeAdapter;
import app.model.InfoBanner;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.android.material.navigation.NavigationView;

/**
 * Mode 0 fills the name view; any other mode shows the bottom info banner. As the drawer's
 * listener (mode 2) it hands the chosen menu item to MultiTypeAdapter.onMenuItemSelected.
 */
public final class HomeBottomInfoListener implements ValueEventListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read only in onDataChange; onNavigationItemSelected acts the same whatever its value.
     */
    private final int mode;
    public final HomeActivity activity;

    public HomeBottomInfoListener(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        HomeActivity a = activity;

        switch (mode) {
            case 0:
                if (snapshot.exists()) {
                    a.nameView.setText(snapshot.getValue(String.class));
                }
                break;
            default:
                if (snapshot.exists()) {
                    InfoBanner model = snapshot.getValue(InfoBanner.class);

                    if (model != null) {
                        // Tags the banner with its source before ClickHandler receives it.
                        model.setFrom("home_bottom_info");

                        Point point = new Point();
                        a.getWindowManager().getDefaultDisplay().getSize(point);
                        int width = point.x;

                        // Scale the banner to the screen width, keeping the image's aspect ratio
                        if (model.getImageUrl() != null && !model.getImageUrl().isEmpty()
                                && model.getImageHeight() != null
                                && model.getImageWidth() != null) {

                            // Example: a 1080 px screen and a 540 x 300 image give an aspect of
                            // 2.0 and a height of 600 px.
                            double aspect = ((double) width)
                                    / ((double) model.getImageWidth().intValue());

                            double computedHeight = model.getImageHeight().intValue() * aspect;

                            // The cast truncates, so 600.9 becomes 600. When any size field is
                            // missing, the view keeps its layout size but still receives the
                            // image.
                            a.logoImage.getLayoutParams().height = (int) computedHeight;
                            a.logoImage.getLayoutParams().width = width;
                        }

                        // Glide errors, such as loading into a destroyed context, are swallowed so
                        // that a banner problem cannot crash the home screen.
                        try {
                            com.bumptech.glide.Glide.with(a.logoImage.getContext())
                                    .load(model.getImageUrl())
                                    .into(a.logoImage);
                        } catch (Exception ignore) {
                        }

                        a.logoImage.setOnClickListener(new ClickHandler(11, this, model));
                    }
                }
                break;
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        switch (mode) {
            case 0:
            case 1:
            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Builds a fresh MultiTypeAdapter in mode 28 for every selection, with this listener as
        // its owner and a null first argument. Its return value decides whether the drawer shows
        // the item as selected.
        return new MultiTypeAdapter(this, 28).onMenuItemSelected(null, item);
    }

    private void ignoreBottomInfoError(DatabaseError error) {
    }

    private void logBottomInfoError(DatabaseError error) {
    }
}
