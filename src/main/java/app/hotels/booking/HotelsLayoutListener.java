/*
 * Runs once on the first global layout: it unregisters itself, then passes the currency, the base
 * hotels and the price responses from the results fragment to the price filter view.
 */
package app.hotels.booking;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.seltedex.android.hotels.data.HotelV4Kt;

import java.util.ArrayList;

/**
 * Fills the price histogram once the HotelFilterDialog has been laid out.
 */
public class HotelsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final HotelFilterDialog searchFragment;

  public HotelsLayoutListener(HotelFilterDialog searchFragment) {
    this.searchFragment = searchFragment;
  }

  @Override
  public void onGlobalLayout() {
    // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older devices need the
    // deprecated removeGlobalOnLayoutListener. Removing the listener first keeps later layouts
    // from recomputing the histogram.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      HotelFilterDialog.getPriceFilterView(searchFragment)
          .getViewTreeObserver()
          .removeGlobalOnLayoutListener(this);
    } else {
      HotelFilterDialog.getPriceFilterView(searchFragment)
          .getViewTreeObserver()
          .removeOnGlobalLayoutListener(this);
    }

    // Update the histogram data.
    HotelFilterDialog.getPriceFilterView(searchFragment).applyPrices(
        HotelFilterDialog.getCurrency(searchFragment),
        HotelV4Kt.getBaseHotels(new ArrayList<>(HotelFilterDialog.getResultsFragment(searchFragment).hotels)),
        HotelFilterDialog.getResultsFragment(searchFragment).priceResponses
    );
  }
}
