/*
 * Volley success callback that turns a geocoding response into a hotel search. It reads a
 * coordinate from the JSON and pairs it with the stored request's title, dates and raw location
 * and with the guest count. It then starts the results fragment's search over that date range.
 */
package app.hotels.booking;

import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

import app.calendar.model.HipEventServerFormat;
import app.hotel.helpers.GeocodeParser;
import calendar.picker.DateRangeInfo;
import app.util.AppDateFormats;

import app.net.http.VolleyCallbacks;

public class HotelBookingCallback implements VolleyCallbacks.ParsedResultCallback<JSONObject> {
    public final HotelResultsFragment resultsFragment;
    public final HipEventServerFormat searchRequest;
    public final int guestCount;

    public HotelBookingCallback(final HotelResultsFragment hrf,
                                final HipEventServerFormat request,
                                final int guestCount) {
        resultsFragment = hrf;
        searchRequest = request;
        this.guestCount = guestCount;
    }

    @Override
    public void onSuccess(JSONObject jObj) {
        final LatLng location = GeocodeParser.parseLatLng(jObj);

        // Both extent bounds must parse as UTC ISO date-times. If either fails, the exception is
        // recorded, the request never gets the new coordinate, and no search starts.
        try {
            final Date startTime = AppDateFormats.utcIsoDateTime.parse(searchRequest.getExtent().getStart());
            final Date endTime = AppDateFormats.utcIsoDateTime.parse(searchRequest.getExtent().getEnd());

            final DateRangeInfo dateRange = new DateRangeInfo(searchRequest.getTitle(),
                    startTime, endTime, location, "",
                    searchRequest.getLocation().getRawLocation(), null,
                    0, guestCount);

            // The coordinate is stored on the request only after both dates have parsed, just
            // before the search begins.
            searchRequest.setLatLng(location);
            resultsFragment.getSearchHandler().startSearch(dateRange);
        } catch (final ParseException e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }
}
