/*
 * Stores a new star rating as the shared minimum-stars filter, updates the dialog's star label and
 * refreshes the dialog.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.ui.StarRatingSelectorView;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

public class StarRatingFilterListener implements StarRatingSelectorView.StarRatingChangedListener {

    public final HotelFilterDialog fragment;

    public StarRatingFilterListener(final HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(final int rating) {
        Filters.get().industryStarsFilter.setMinimumStars(rating);
        HotelFilterDialog.refreshStarLabel(fragment);
        // A rating of 0 is still stored and refreshed but is not sent to analytics; positive
        // ratings log the rating with type "stars".
        if (rating > 0) {
            final EventProperties hashParams = new EventProperties();
            hashParams.setProperty("star_rating", Integer.valueOf(rating));
            hashParams.setProperty("type", "stars");
            AnalyticsHelper.Companion.trackEvent("hotels_filterselected", hashParams);
        }
        fragment.refresh();
    }
}
