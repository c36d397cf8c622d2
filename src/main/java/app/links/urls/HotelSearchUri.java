/*
 * Builds a search/hotels URI on the data store's scheme and host. The query holds the location,
 * check-in and check-out dates formatted by the shared ISO date format, and the room and guest
 * counts.
 */
package app.links.urls;

import android.net.Uri;

import com.seltedex.android.SeltedexApplication;

import app.util.AppDateFormats;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HotelSearchUri {

    public String searchPath = "search";
    public String hotelsPath = "hotels";

    public Uri buildHotelSearchUri(String location,
                                   long checkInMillis,
                                   long checkOutMillis,
                                   int guests,
                                   int rooms) {

        // The shared formatter is reused rather than created for each call, and the cast requires
        // it to be a SimpleDateFormat.
        SimpleDateFormat formatter = (SimpleDateFormat) AppDateFormats.isoDate;
        // The inputs are epoch milliseconds, and the formatter's time zone decides which calendar
        // day each one prints as.
        Date checkInDate = new Date(checkInMillis);
        Date checkOutDate = new Date(checkOutMillis);
        String checkIn = formatter.format(checkInDate);
        String checkOut = formatter.format(checkOutDate);

        Uri.Builder builder = new Uri.Builder();

        builder.scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
                .appendPath(searchPath)
                .appendPath(hotelsPath)
                .appendQueryParameter("where", location)
                .appendQueryParameter("check_in", checkIn)
                .appendQueryParameter("check_out", checkOut)
                .appendQueryParameter("rooms", String.valueOf(rooms))
                .appendQueryParameter("guests", String.valueOf(guests));

        return builder.build();
    }

}
