/*
 * Declares the trip-related Retrofit endpoints. The nested factory singleton, exposed through the
 * interface constant factory, turns them into a working client using the Retrofit instance from
 * RetrofitFactory. Calls run only when the returned Single is subscribed to.
 */
package app.trips.api;

import com.seltedex.android.hotels.data.RawBookings;

import app.calendar.model.EventGroups;
import app.calendar.model.WelriRiaResponseObject;
import app.login.parse.RetrofitFactory;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for bookings, WelriRia trips and calendar search suggestions, all returning
 * observable streams.
 */
public interface UpcomingTripsApi {
    UpcomingTripsApi.UpcomingTripsApiFactory factory = UpcomingTripsApi.UpcomingTripsApiFactory.instance;

    @GET("/api/bookings")
    Single<RawBookings> getBookings();

    /**
     * Both path flags are fixed in the URL, include_objects true and past false, so no argument
     * can change them.
     */
    @GET("/welriria/proxy/v1/list/trip/include_objects/true/past/false")
    Single<WelriRiaResponseObject> getPastTrips();

    /**
     * The String body and the options map, sent as query parameters, are encoded by whatever
     * converters RetrofitFactory sets up.
     */
    @POST("/api/calendar/v1/suggest_searches")
    Single<EventGroups> suggestSearches(@Body String body, @QueryMap Map<String, String> options);

    public static final class UpcomingTripsApiFactory {
        public static final UpcomingTripsApi.UpcomingTripsApiFactory instance;

        /**
         * Each call runs createRetrofit() again and asks Retrofit for a new dynamic proxy, so
         * callers may want to keep the result rather than call create repeatedly.
         */
        public final UpcomingTripsApi create() {
            Object api = RetrofitFactory.createRetrofit().create(UpcomingTripsApi.class);
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(Upcoming…ipsApiClient::class.java)");
            return (UpcomingTripsApi) api;
        }

        static {
            // Eager static initialisation gives exactly one factory per class loader with no
            // lazy-init race.
            instance = new UpcomingTripsApi.UpcomingTripsApiFactory();
        }
    }
}
