/*
 * Builds search/flights URL strings from a FlightSearch, one for a search with chosen flights and
 * one for the plain search. Both emit one from/to/date triple per calendar date rather than per
 * segment, then cabin and pax through appendCabinAndPax, then a group parameter holding the date
 * count. For a round trip, even dates go out and odd dates come back between the first origin and
 * destination; otherwise date i takes the i-th origin and destination.
 */
package app.links.urls;

import android.net.Uri;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.util.FlightSearchUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FlightSearchUrlBuilder {

    public String buildSelectedFlightsUrl(ArrayList<String> selectedFlightIDs, FlightSearch search) {
        // Each segment's origin names and then its destination names go into one list, so with one
        // name each, segment k's pair sits at indexes 2k and 2k+1.
        ArrayList<String> tripLocations = new ArrayList();
        for (SegmentDetail segSearch : search.getSegments()) {
            tripLocations.addAll(segSearch.getOriginNames());
            tripLocations.addAll(segSearch.getDestinationNames());
        }
        List<Calendar> travelDatesList = search.getCalendarDates();

        Uri.Builder searchUrlBuilder = new Uri.Builder();

        searchUrlBuilder

            .scheme(SeltedexApplication.dataStore.getScheme())
            .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
            .appendPath("search")
            .appendPath("flights");


        StringBuilder selectedIds = new StringBuilder();
        String from, to, date;
        boolean isRoundTrip =
            search.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP;

        for (int i = 0; i < travelDatesList.size(); i++) {

            // A new English-locale formatter per date gives yyyy-MM-dd text that does not depend
            // on the device locale.
            date = (new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(travelDatesList.get(i).getTime()));
            if (isRoundTrip) {
                // Round trips alternate legs by parity: date 0 goes from location 0 to 1, and date
                // 1 returns from 1 to 0.
                if (i % 2 == 0) {
                    // generate first leg of search
                    from = tripLocations.get(0);
                    to = tripLocations.get(1);
                } else {
                    // generate second leg of search
                    from = tripLocations.get(1);
                    to = tripLocations.get(0);
                }

            } else {
                // Non-round trips read pairs from the flattened list, so date 2 uses locations 4
                // and 5.
                int j = i * 2;
                from = tripLocations.get(j);
                to = tripLocations.get(j+1);
            }

            searchUrlBuilder.appendQueryParameter("from" + i, from)
                .appendQueryParameter("to" + i, to)
                .appendQueryParameter("date" + i, date);
        }

        // Joins the IDs with commas, so [a, b] becomes "a,b", and an empty list gives "".
        selectedIds.append(StringUtils.join(selectedFlightIDs, ","));

        searchUrlBuilder = appendCabinAndPax(searchUrlBuilder,
                                             search.getCabin(), search.getAdults());

        searchUrlBuilder.appendQueryParameter("selected_flights", selectedIds.toString())
            .appendQueryParameter("group", String.valueOf(travelDatesList.size()));
        return searchUrlBuilder.build().toString();
    }

    public String buildFlightSearchUrl(FlightSearch flightSearch) {
        // Here segments are used directly, so endpoints come from getOrigin and getDestination
        // rather than from name lists.
        ArrayList<SegmentDetail> tripLocations = (ArrayList)flightSearch.getSegments();
        List<Calendar> travelDatesList = flightSearch.getCalendarDates();

        Uri.Builder searchUrlBuilder = new Uri.Builder();

        // This variant sets the host with authority instead of encodedAuthority, so the host value
        // is treated as unencoded text.
        searchUrlBuilder
            .scheme(SeltedexApplication.dataStore.getScheme())
            .authority(SeltedexApplication.dataStore.getAuthority())
            .appendPath("search")
            .appendPath("flights");

        String from, to, date;
        boolean isRoundTrip =
            flightSearch.getSearchKind() == FlightSearchUtils.SearchKind.ROUNDTRIP;

        for (int i = 0; i < travelDatesList.size(); i++) {

            date = (new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(travelDatesList.get(i).getTime()));

            if (isRoundTrip) {
                if (i % 2 == 0) {
                    // generate first leg of search
                    from = tripLocations.get(0).getOrigin();
                    to = tripLocations.get(0).getDestination();
                } else {
                    // generate second leg of search
                    from = tripLocations.get(0).getDestination();
                    to = tripLocations.get(0).getOrigin();
                }

            } else {
                // Date i reads segment i, so there must be at least as many segments as dates, or
                // get throws.
                from = tripLocations.get(i).getOrigin();
                to = tripLocations.get(i).getDestination();
            }

            searchUrlBuilder.appendQueryParameter("from" + i, from)
                .appendQueryParameter("to" + i, to)
                .appendQueryParameter("date" + i, date);
        }
        searchUrlBuilder = appendCabinAndPax(searchUrlBuilder,
                                             flightSearch.getCabin(), flightSearch.getAdults());

        // group counts dates, not segments, so a round trip held as one segment with two dates
        // gives group=2.
        searchUrlBuilder.appendQueryParameter("group", "" + travelDatesList.size());

        return searchUrlBuilder.build().toString();
    }

    /**
     * Adds cabin before pax and returns the same builder it changed, so callers may reassign the
     * result or ignore it.
     */
    public final Uri.Builder appendCabinAndPax(Uri.Builder urlBuilder, String cabin, int adults) {
        urlBuilder.appendQueryParameter("cabin", cabin)
            .appendQueryParameter("pax", String.valueOf(adults));
        return urlBuilder;
    }

}
