/*
 * Builds hotel detail URLs on the data store's scheme and host with the path hotel/<id>. One
 * variant adds check-in and check-out dates plus room and guest counts from a HotelSearch; the
 * other adds nothing after the id.
 */
package app.links.urls;

import android.net.Uri;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelSearch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotelUri {

    public String hotelPath = "hotel";

        public String buildHotelUrlWithDates(Hotel hotel, HotelSearch search) {

        // A new English-locale yyyy-MM-dd formatter per call keeps the date text independent of
        // the device locale, while the default time zone picks the day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date resultdate = new Date(search.getCheckIn());
        Date checkoutDate = new Date(search.getCheckOut());
        String checkIn = formatter.format(resultdate);
        String checkOut = formatter.format(checkoutDate);

        Uri.Builder builder = new Uri.Builder();

        // appendPath percent-encodes the hotel id, so an id containing a slash stays a single path
        // segment.
        builder.scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
                .appendPath(hotelPath)
                .appendPath(hotel.getId())
                .appendQueryParameter("check_in", checkIn)
                .appendQueryParameter("check_out", checkOut)
                .appendQueryParameter("rooms", String.valueOf(search.getRoomCount()))
                .appendQueryParameter("guests", String.valueOf(search.getGuestCount()));

        return builder.build().toString();
    }

    public String buildHotelUrl(Hotel hotel) {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SeltedexApplication.dataStore.getScheme())
                .encodedAuthority(SeltedexApplication.dataStore.getAuthority())
                .appendPath(hotelPath)
                .appendPath(hotel.getId());

        return builder.build().toString();
    }



}
