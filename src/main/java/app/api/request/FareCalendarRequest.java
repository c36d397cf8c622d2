/*
 * Requests fare calendar data for an origin and destination from the same endpoint as
 * FareCalendarListRequest, but parses the whole response into a FareCalendarIndex through
 * FareSummaryDeserializer. Parsing runs on a background task only when the constructor flag is
 * true.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import app.UrlConstants;
import app.discover.fares.FareCalendarIndex;
import app.discover.json.FareSummaryDeserializer;
import app.util.AppDateFormats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Locale;

public class FareCalendarRequest extends ApiRequest<FareCalendarIndex> {

    public FareCalendarRequest(boolean runInBackground) {
        super(runInBackground);
    }

    @Override
    public Gson getGson() {
        final GsonBuilder builder = new GsonBuilder();
        // Because the adapter is bound to the root type, FareSummaryDeserializer alone decides how
        // the JSON becomes a FareCalendarIndex.
        builder.registerTypeAdapter(FareCalendarIndex.class, new FareSummaryDeserializer());
        return builder.create();
    }

    @Override
    public String buildUrl(Bundle args) {
        final String origin = args.getString("origin");
        final String destination = args.getString("destination");
        // A non-Date value under this key throws on the cast, and the exception reaches onError
        // through enqueue's catch.
        final Date date = (Date) args.getSerializable("departure_date");
        // If the bundle has no country key, the US locale's country code is sent.
        final String country = args.getString("country", Locale.US
                .getCountry().toUpperCase());

        return Uri
                .parse(UrlConstants.defaultBaseUrl + "/api/explore/v1/fare_calendar").buildUpon()
                .appendQueryParameter("origin", origin)
                .appendQueryParameter("destination", destination)
                .appendQueryParameter("departure_date", AppDateFormats.isoDate.format(date) + "+186")
                .appendQueryParameter("country", country).build()
                .toString();

    }

}
