/*
 * API request for the room stays of one hotel. buildUrl takes the hotel id, the country and a
 * parcelled search from the argument bundle. It formats the stay dates with the API date format
 * and sends them as query parameters with the room and guest counts and the device language.
 * getGson parses the reply with a custom stays deserializer.
 */
package app.hotels.request;

import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.seltedex.android.hotels.data.deserializer.HotelStaysV3Deserializer;

import app.api.request.ApiRequest;
import app.util.AppDateFormats;
import app.util.SeltedexServerUtil;

import java.util.Locale;

public final class HotelStaysLoader extends ApiRequest<StaysResponseV3> {

    /**
     * Mutable static query parameter names; hotel_id is written directly in buildUrl rather than
     * taken from a field.
     */
    public static String checkInKey = "check_in";
    public static String checkOutKey = "check_out";
    public static String roomsKey = "rooms";
    public static String guestsKey = "guests";
    public static String countryKey = "country";
    public static String languageKey = "language";
    public static final HotelStaysLoaderHolder holder = new HotelStaysLoaderHolder();

    @Override
    public String buildUrl(Bundle args) {
        String hotelId = args.getString("hotel_id");
        String hotelCountry = args.getString("hotel_country");
        HotelSearch search = (HotelSearch)args.getParcelable("hotel_search");
        // A missing search fails at once with a bare NullPointerException, because the dates and
        // counts below all come from it.
        if (search == null) {
            throw new NullPointerException();
        }
        String checkIn = AppDateFormats.apiDate.format(search.getCheckIn());
        String checkOut = AppDateFormats.apiDate.format(search.getCheckOut());
        Uri.Builder builder = (new Uri.Builder()).scheme(SeltedexApplication.dataStore.getScheme());
        SeltedexServerUtil serverUtil = SeltedexApplication.dataStore;
        builder = builder.encodedAuthority(serverUtil.getAuthority()).encodedPath("/api/hotel/v3/stays").appendQueryParameter("hotel_id", hotelId).appendQueryParameter(checkInKey, checkIn).appendQueryParameter(checkOutKey, checkOut).appendQueryParameter(roomsKey, String.valueOf(search.getRoomCount())).appendQueryParameter(guestsKey, String.valueOf(search.getGuestCount())).appendQueryParameter(countryKey, hotelCountry);
        // The value is the default locale's language code, for example en for an English locale.
        builder.appendQueryParameter(languageKey, Locale.getDefault().getLanguage());
        return builder.build().toString();
    }

    @Override
    public com.google.gson.Gson getGson() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapter(StaysResponseV3.class, new HotelStaysV3Deserializer());
        return builder.create();
    }

    public static final class HotelStaysLoaderHolder {

    }

}
