package app.trips.api;

import com.seltedex.android.hotels.data.RawBookings;

import app.calendar.model.EventGroups;
import app.calendar.model.WelriRiaResponseObject;
import app.login.parse.RetrofitFactory;

import h.a.m_2;

import j.e.b.i_2;

import java.util.Map;

import p.c.f_2;
import p.c.s;

/**
 * Retrofit endpoints for bookings, WelriRia trips and calendar search suggestions, all returning
 * observable streams.
 */
public interface UpcomingTripsApi {
    UpcomingTripsApi.UpcomingTripsApiFactory factory = UpcomingTripsApi.UpcomingTripsApiFactory.instance;

    @f_2("/api/bookings")
    m_2<RawBookings> getBookings();

    /**
     * Despite the method name, this path requests past/false.
     */
    @f_2("/welriria/proxy/v1/list/trip/include_objects/true/past/false")
    m_2<WelriRiaResponseObject> getPastTrips();

    /**
     * The body is sent as a raw string, and the map entries are added as query parameters.
     */
    @p.c.m_2("/api/calendar/v1/suggest_searches")
    m_2<EventGroups> suggestSearches(@p.c.a_2 String body, @s Map<String, String> options);

    public static final class UpcomingTripsApiFactory {
        public static final UpcomingTripsApi.UpcomingTripsApiFactory instance;

        /**
         * Each call builds a new Retrofit client and service instance; callers may want to keep
         * the result.
         */
        public final UpcomingTripsApi create() {
            Object api = RetrofitFactory.createRetrofit().a(UpcomingTripsApi.class);
            i_2.a(api, "retrofit.create(Upcoming…ipsApiClient::class.java)");
            return (UpcomingTripsApi) api;
        }

        static {
            instance = new UpcomingTripsApi.UpcomingTripsApiFactory();
        }
    }
}
