/*
 * Builds a flight search URI on the data store's scheme and host. It adds pax and cabin, then
 * numbered from/to/date parameters for each segment, and partial=true when the search needs a
 * refresh. segmentEndpoints picks the label used for each end of a segment.
 */
package app.links.urls;

import android.net.Uri;
import android.text.TextUtils;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.FlexibleDate;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.SegmentDetail;

import app.util.AppDateFormats;

import java.util.List;

public class FlightSearchUri {

    public static String flightsSearchPath = "search/flights";

    public Uri buildFlightSearchUri(FlightSearch flightSearch) {

        Uri.Builder builder = new Uri.Builder()
            .scheme(SeltedexApplication.dataStore.getScheme())
            .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
            .appendEncodedPath(flightsSearchPath);

        builder.appendQueryParameter("pax", String.valueOf(flightSearch.getAdults()));
        builder.appendQueryParameter("cabin", flightSearch.getCabin());

        List<SegmentDetail> segmentDetails = flightSearch.getSegments();
        // Indexes start at 0, so two segments give from0, to0, date0, from1, to1, date1.
        for (int i=0; i<segmentDetails.size(); i++) {
            SegmentDetail segment = segmentDetails.get(i);
            String[] endpoints = segmentEndpoints(segment);
            builder.appendQueryParameter("from"+i, endpoints[0]);
            builder.appendQueryParameter("to"+i, endpoints[1]);
            FlexibleDate date = segment.getDate();
            // A segment with no date simply gets no dateN parameter, so date0 can be present while
            // date1 is missing.
            if (date != null)
                builder.appendQueryParameter("date"+i, AppDateFormats.isoDate.format(date));
        }
        if (flightSearch.needsRefresh()) {
            builder.appendQueryParameter("partial", "true");
        }
        return builder.build();
    }

    public final String[] segmentEndpoints(SegmentDetail segment) {
        // Falls back from origin to origin city to origin code, skipping null or empty values; the
        // code is returned even when it is empty as well.
        String origin = !TextUtils.isEmpty(segment.getOrigin()) ?
                        segment.getOrigin() :
                        !TextUtils.isEmpty(segment.getOriginCity()) ?
                        segment.getOriginCity() :
                        segment.getOriginCode();

        String destination = !TextUtils.isEmpty(segment.getDestination()) ?
                             segment.getDestination() :
                             !TextUtils.isEmpty(segment.getDestinationCity()) ?
                             segment.getDestinationCity() :
                             segment.getDestinationCode();

        // Index 0 is the origin and index 1 the destination, matching how the loop above reads
        // them.
        return new String[]{origin, destination};
    }

}
