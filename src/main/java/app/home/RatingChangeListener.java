/*
 * Shows the rate button once the user sets a rating above zero and hides it when the user clears
 * the rating back to zero.
 */
package app.home;

import android.view.View;
import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final HomeFragment fragment;

    public RatingChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rating changes made by code rather than by touch leave the button as it is.
        if (fromUser) {
            if (rating > 0.0f) {
                fragment.rateButton.setVisibility(View.VISIBLE);
            } else {
                fragment.rateButton.setVisibility(View.GONE);
            }
        }
    }
}
