/*
 * Requests fare calendar data for an origin and destination and parses the whole response into
 * FareCalendarData through a dedicated deserializer. When the constructor flag is true, parsing
 * runs on a background task; otherwise it runs inside the Volley response listener.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import app.UrlConstants;
import app.discover.fares.FareCalendarData;
import app.discover.json.FareCalendarDeserializer;
import app.util.AppDateFormats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Locale;

public class FareCalendarListRequest extends ApiRequest<FareCalendarData> {

    public FareCalendarListRequest(boolean runInBackground) {
        super(runInBackground);
    }

    @Override
    public Gson getGson() {
        final GsonBuilder builder = new GsonBuilder();
        // Registering the adapter on the root type means FareCalendarDeserializer reads the entire
        // response instead of reflective field mapping.
        builder.registerTypeAdapter(FareCalendarData.class, new FareCalendarDeserializer());
        return builder.create();
    }

    @Override
    public String buildUrl(Bundle args) {
        final String origin = args.getString("origin");
        final String destination = args.getString("destination");
        // The value must be stored as a Date, because any other serializable type fails this cast,
        // and enqueue hands that exception to the callback's onError.
        final Date date = (Date) args.getSerializable("departure_date");
        // Without a country key this falls back to the US locale's upper-cased country code.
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
