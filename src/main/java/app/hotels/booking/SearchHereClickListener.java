/*
 * Reruns the hotel search at the map camera's current target when "Search here" is clicked.
 */
package app.hotels.booking;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.hotels.ui.HotelResultsFragment;

/**
 * The listener that gets called when the "Search here" button on the map is clicked.
 */
public class SearchHereClickListener implements View.OnClickListener {

  public final HotelResultsFragment resultsFragment;

  public SearchHereClickListener(HotelResultsFragment fragment) {
    this.resultsFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The button is hidden first, even when there is no camera position and the click then does
    // nothing else. INVISIBLE keeps its layout space.
    resultsFragment.searchHereButton.setVisibility(View.INVISIBLE);
    if (HotelResultsFragment.getCameraPosition(resultsFragment) == null) {
      return;
    }

    LatLng currentCenter = HotelResultsFragment.getCameraPosition(resultsFragment).target;
    // The search is given an empty string together with the camera target's latitude and
    // longitude.
    resultsFragment.searchAtLocation("", currentCenter.latitude, currentCenter.longitude);
  }
}
