/*
 * Connects the price slider to the shared price filter. Each change stores the new ceiling, logs a
 * price filter event and refreshes the dialog. The finish callback only rewrites the price label,
 * formatted against the highest hotel price.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.ui.PriceFilterView;
import app.analytics.events.AnalyticsHelper;

public class PriceFilterListener implements PriceFilterView.PriceFilterListener {
    public final HotelFilterDialog fragment;

    public PriceFilterListener(HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(float price) {
        Filters.get().priceFilter.setPriceCeiling(price);
        AnalyticsHelper.Companion.trackEvent("hotels_filterselected", "type", "price");
        fragment.refresh();
    }

    @Override
    public void onProgressFinished(float price) {
        // The label is not touched during changes, only when the finish callback arrives.
        HotelFilterDialog.getPriceValueView(fragment).setText(
                HotelFilterDialog.formatPriceLabel(fragment, price, Filters.get().priceFilter.getHighestHotelPrice())
        );
    }
}
