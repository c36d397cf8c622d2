/*
 * Handles the hotel-properties response for the activity's current hotel. It picks that hotel's
 * entry from the response by id and stores its first nearest point of interest and its nearest
 * airport on the activity. It then pushes both into the fragment tagged "info", which must exist
 * and be a HotelInfoFragment. When the activity has a booking state, the timings go there, and an
 * error marks that state as failed.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.HotelProperties;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.api.request.ApiRequest;

import org.joda.time.DateTime;

/**
 * Passes the nearest places to the {@link HotelInfoFragment} and records network and render timings.
 */
public class HotelPropertiesCallback implements ApiRequest.Callback<HotelPropertiesResponse> {

  public final HotelInfoActivity activity;
  /**
   * Start of the network-time measurement, in wall-clock milliseconds, as given by the caller.
   */
  public final long startTimeMs;

  public HotelPropertiesCallback(HotelInfoActivity activity, long startTimeMs) {
    this.activity = activity;
    this.startTimeMs = startTimeMs;
  }

  @Override
  public void onSuccess(HotelPropertiesResponse response) {
    final HotelProperties properties = response.getHotelProperties().get(HotelInfoActivity.getHotel(activity).getId());
    if (properties != null && !properties.getNearestPois().isEmpty()) {
      HotelInfoActivity.setNearestPOI(activity, properties.getNearestPois().get(0));
      HotelInfoActivity.setNearestAirport(activity, properties.getNearestAirport());
    } else {
      // Without properties or without any nearest POI, nothing is shown and no timing is recorded.
      return;
    }
    // netTime spans from startTimeMs to this response. A start at 1000 ms with the response at
    // 1350 ms gives 350.
    long netTime = DateTime.now().getMillis() - startTimeMs;
    // renderTime2 first holds the start instant, and after the call below it holds only the time
    // setNearbyPlaces took.
    long renderTime2 = DateTime.now().getMillis();
    ((HotelInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("info")).setNearbyPlaces(
        HotelInfoActivity.getNearestPOI(activity),
        HotelInfoActivity.getNearestAirport(activity));
    renderTime2 = DateTime.now().getMillis() - renderTime2;

    if (HotelInfoActivity.getBookingState(activity) != null) {
      HotelInfoActivity.getBookingState(activity).setNetworkTime(netTime);
      HotelInfoActivity.getBookingState(activity).setRenderTime(renderTime2);
    }
  }

  @Override
  public void onError(Exception e) {
    if (HotelInfoActivity.getBookingState(activity) != null) {
      HotelInfoActivity.getBookingState(activity).setFailed(true);
    }
    NewRelicHelper.Companion.recordException(e);
  }
}
