/*
 * Reset button handler that logs a filters-reset analytics event, then clears the dialog's filters
 * and refreshes it. The clear comes first so the refresh sees the reset state.
 */
package app.hotels.booking;

import android.view.View;
import app.analytics.events.AnalyticsHelper;

public class FilterResetListener implements View.OnClickListener {
    public final HotelFilterDialog fragment;

    public FilterResetListener(HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.Companion.trackEvent("hotels_filtersreset");
        fragment.clearFilters();
        fragment.refresh();
    }
}
