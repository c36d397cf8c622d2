/*
 * Fills a hotel row's distance label from the first source that applies. An active
 * distance-from-POI filter wins and shows the distance from the user's chosen place in the
 * filter's own unit. Otherwise the first meeting of the cached upcoming trip card is used, if that
 * meeting has a location. Otherwise the hotel's first nearest point of interest is shown as text.
 * Each branch that writes a distance returns at once, so a later source is reached only when the
 * earlier ones do not apply.
 */
package app.hotels.booking;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.Constants;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.NearestPOI;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.util.LocaleUtils;
import app.calendar.model.HipEventServerFormat;
import app.calendar.model.UpcomingTripsCache;
import app.util.AppDateFormats;
import app.util.DistanceUtils;

import java.util.List;

public class DistanceLabelBinder {
    public static void bindDistanceText(TextView distanceTextView,
                                        DistanceFromPOIFilter distanceFromPOIFilter,
                                        HotelV4 hotel,
                                        int groupPosition) {
        // groupPosition picks the card from the trip cache; a null card skips the meeting branch
        // entirely.
        UpcomingTripCardData tripCard = UpcomingTripsCache.getCard(groupPosition);
        LatLng hotelLatLng = hotel.getBaseHotel().getLocation();
        // Cleared first so that a recycled view shows nothing when no source applies.
        distanceTextView.setText("");
        // These defaults are what the meeting branch uses: it measures with imperial units and
        // labels the result with MI. The filter branch replaces the unit with the filter's own.
        Constants.DistanceUnit distanceUnit = Constants.DistanceUnit.MI;
        LocaleUtils locale = LocaleUtils.IMPERIAL;

        if (distanceFromPOIFilter != null && distanceFromPOIFilter.isActiveFilter()) {
            // Set distance from PoI to a user entered address/PoI.

            final LatLng poiLatLng = distanceFromPOIFilter.getPOILatLng();
            distanceUnit = distanceFromPOIFilter.getDistanceUnit();
            // The filter's unit picks the measuring locale: MI measures imperial, and any other
            // unit measures metric.
            final float d = (float) DistanceUtils.distanceBetween(
                    distanceUnit == Constants.DistanceUnit.MI ? LocaleUtils.IMPERIAL : LocaleUtils.METRIC,
                    poiLatLng.latitude, poiLatLng.longitude,
                    hotelLatLng.latitude, hotelLatLng.longitude
            );
            final CharSequence summary = AppDateFormats.formatRatingSummary(
                    d, distanceUnit.toString(), distanceFromPOIFilter.getLocationInput()
            );
            distanceTextView.setText(summary);
            return;
        } else if (tripCard != null && tripCard.getMeetings() != null && tripCard.getMeetings().getMeetingsList() != null
                && !tripCard.getMeetings().getMeetingsList().isEmpty()) {
            // Set distance from PoI to pre-loaded trip meeting locations.

            HipEventServerFormat meeting = tripCard.getMeetings().getFirst();
            String meetingDesc = meeting.getTitle();
            LatLng meetingLatLng = meeting.getLatLng();
            // A meeting without coordinates does not return here; it falls through to the
            // nearest-POI fallback below.
            if (meetingLatLng != null) {
                float km = (float) DistanceUtils.distanceBetween(
                        locale, meetingLatLng.latitude, meetingLatLng.longitude,
                        hotelLatLng.latitude, hotelLatLng.longitude);
                distanceTextView.setText(
                        AppDateFormats.formatRatingSummary(km, distanceUnit.toString(), meetingDesc));
                return;
            }
        }

        // Fall back to the hotel's nearest point of interest
        List<NearestPOI> poiList = hotel.getNearestPOIs();
        // Only the first entry of the list is shown. A null or empty list leaves the label empty,
        // as cleared above.
        if (poiList != null && !poiList.isEmpty()) {
            NearestPOI nearestPOI = poiList.get(0);
            String poiStr = nearestPOI.toString();
            distanceTextView.setText(poiStr);
        }
    }


}
