/*
 * Handles a tap on a location suggestion by showing and storing its display text and starting to
 * geocode its description.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import app.creditcards.form.SuggestionAdapter;
import app.net.trips.GeocodeUtil;

import com.seltedex.android.hotels.data.filters.Filters;

/**
 * The listener that gets called when the user clicks on a location suggestion.
 */
public class LocationSuggestionClickListener implements AdapterView.OnItemClickListener {

  public final HotelFilterDialog searchFragment;

  public LocationSuggestionClickListener(HotelFilterDialog searchFragment) {
    this.searchFragment = searchFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SuggestionAdapter.Suggestion item = (SuggestionAdapter.Suggestion) HotelFilterDialog.getAddressAdapter(searchFragment).getItem(position);
    // The display text is what the input shows and what the distance filter keeps as its location
    // input, while the description is what gets geocoded. Clearing focus takes focus off the
    // input.
    HotelFilterDialog.getAddressInput(searchFragment).setText(item.displayText);
    HotelFilterDialog.getAddressInput(searchFragment).clearFocus();
    Filters.get().distanceFromPOIFilter.setLocationInput(item.displayText);
    // Geocoding results go to the dialog's prices callback and failures go to its error listener,
    // both taken from the dialog.
    GeocodeUtil.geocode(
        HotelFilterDialog.getHostActivity(searchFragment),
        item.description,
        HotelFilterDialog.getPricesCallback(searchFragment),
        HotelFilterDialog.getErrorListener(searchFragment)
    );
  }
}
