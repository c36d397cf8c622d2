/*
 * Builds the known-dates theme URL for a theme, an origin city and fixed departure and return
 * dates. The response type, Gson setup and fare merging come from ThemeDestinationRequest.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.Airport;

import app.util.AppDateFormats;

import java.util.Calendar;

public class KnownDatesThemesRequest extends ThemeDestinationRequest {

    @Override
    public String buildUrl(Bundle args) {

        final String themeName = args.getString("theme_name");
        // Both dates must be stored as Calendar values. They are formatted below before any null
        // check, so a missing or differently typed entry throws, and enqueue passes that exception
        // to onError.
        final Calendar departure = (Calendar) args.getSerializable("departure_date");
        final Calendar returning = (Calendar) args.getSerializable("return_date");
        final boolean nonstopOnly = args.getBoolean("nonstop_only");
        final String departParam = AppDateFormats.isoDateSecondary.format(departure.getTime());
        final String returnParam = AppDateFormats.isoDateSecondary.format(returning.getTime());
        final Airport origin = args.getParcelable("origin");

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(SeltedexApplication.dataStore.getScheme()).encodedAuthority(SeltedexApplication.dataStore.getHost())
                .encodedPath("/api/explore/v1/known_dates/themes");

        // The theme segment and all query parameters are added only when the theme name and origin
        // are set; otherwise the bare known-dates path is returned.
        if (null != themeName && null != origin && null != departParam && null != returnParam) {
            // The theme name is lower-cased for the path segment, so "Beach" becomes "beach".
            builder.appendEncodedPath(themeName.toLowerCase());
            builder.appendQueryParameter("origin", origin.getCityId());
            builder.appendQueryParameter("departure_dates", String.valueOf(departParam));
            builder.appendQueryParameter("nonstop_only", String.valueOf(nonstopOnly));
            builder.appendQueryParameter("return_dates", String.valueOf(returnParam));
        }

        return builder.build().toString();
    }
}
