/*
 * Builds a cheap-flights URI on the data store's scheme and host. The origin country is added as a
 * path segment and the destination country as the fragment, each only when present.
 */
package app.links.urls;

import android.net.Uri;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.City;

public class CheapFlightsUri {

    public static String cheapFlightsPath = "cheap-flights";

    public Uri buildCheapFlightsUri(City from, City to) {

        Uri.Builder builder = new Uri.Builder()
            .scheme(SeltedexApplication.dataStore.getScheme())
            .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
            .appendEncodedPath(cheapFlightsPath);
        if (from != null && from.getCountryName() != null) {
            // appendEncodedPath adds the name as given, without percent-encoding it.
            builder.appendEncodedPath(from.getCountryName());
        }
        if (to != null && to.getCountryName() != null) {
            builder.encodedFragment(to.getCountryName());
        }
        return builder.build();
    }
}
