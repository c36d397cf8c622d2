/*
 * Connects the user-review control to the dialog. A selection only updates the rating label. The
 * cleared callback logs a reviews filter event with the rating, stores it as the minimum review
 * rating in the shared filters, and then refreshes the label and the dialog.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.ui.FilterUserReviewView;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

public class ReviewFilterListener implements FilterUserReviewView.ReviewFilterListener {

    public final HotelFilterDialog fragment;

    public ReviewFilterListener(HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReviewFilterSelected(int i) {
        HotelFilterDialog.applyReviewRatingLabel(fragment, i);
    }

    @Override
    public void onReviewFilterCleared(int minReviewRating) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.setProperty("user_rating", minReviewRating);
        eventProperties.setProperty("type", "reviews");
        AnalyticsHelper.Companion.trackEvent("hotels_filterselected", eventProperties);
        // The label and the dialog are refreshed only after the new minimum has been stored.
        Filters.get().reviewRatingFilter.setMinReviewRating(minReviewRating);
        HotelFilterDialog.refreshReviewRatingLabel(fragment);
        fragment.refresh();
    }
}
