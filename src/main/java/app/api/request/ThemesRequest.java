/*
 * Builds the themes URL from a theme, an origin, a month range, trip durations and the nonstop and
 * weekend flags. The response type and fare merging come from ThemeDestinationRequest.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.Airport;

import app.util.DateUtils2;

import java.util.Calendar;

public class ThemesRequest extends ThemeDestinationRequest {

    @Override
    public String buildUrl(Bundle args) {
        final String themeName = args.getString("theme_name");
        final Calendar start = (Calendar) args.getSerializable("selected_start_month");
        final Calendar end = (Calendar) args.getSerializable("selected_end_month");
        // Bundle.getInt returns 0 for a missing key, and a 0 here means no durations parameter is
        // sent.
        final int minDurations =  args.getInt("selected_min_durations");
        final int maxDurations = args.getInt("selected_max_durations");
        final Airport origin = args.getParcelable("origin");
        final boolean nonstopOnly = args.getBoolean("nonstop_only");
        final boolean weekendsOnly = args.getBoolean("weekends_only", false);

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(SeltedexApplication.dataStore.getScheme()).encodedAuthority(SeltedexApplication.dataStore.getHost())
                .encodedPath("/api/explore/v1/themes");

        // The theme segment and origin are added only when the theme, origin and both months are
        // present; the remaining parameters are added either way.
        if (null != themeName && null != origin && null != start && null != end) {
            builder.appendEncodedPath(themeName.toLowerCase());
            builder.appendQueryParameter("origin", origin.getCityId());
        }

        //Departure dates
        builder.appendQueryParameter("departure_dates", DateUtils2.listMonthDayCounts(start, end));

        //Durations
        if (minDurations != 0 && maxDurations != 0) {
            // Sent only when both bounds are non-zero, so if either is missing the whole parameter
            // is dropped.
            builder.appendQueryParameter("durations", formatDurations(minDurations, maxDurations));
        }

        //Nonstop
        builder.appendQueryParameter("nonstop_only", String.valueOf(nonstopOnly));

        //Weekends only
        builder.appendQueryParameter("weekends_only", String.valueOf(weekendsOnly));

        return builder.build().toString();
    }

    /**
     * Given a min and max int value, will return a comma separated String containing the range of ints.
     *
     * @param minDurations The min duration.
     * @param maxDurations The max durations.
     * @return A comma separated String containing the range of ints.
     */
    public final String formatDurations(int minDurations, int maxDurations) {
        StringBuilder sb = new StringBuilder();
        // Equal bounds yield a single value, so (4, 4) gives "4".
        if (minDurations == maxDurations) {
            sb.append(String.valueOf(minDurations));
        } else {
            // The loop starts one below minDurations, and since i is always below maxDurations
            // inside it, a comma follows every value: (3, 5) gives "2,3,4,".
            for (int i = minDurations - 1; i < maxDurations; i++) {
                sb.append(i);

                if (i < maxDurations) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
}
