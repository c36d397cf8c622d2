package app.hotels.request;

import com.seltedex.android.hotels.data.BasicInfo;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.data.HotelsSearchResponse;

import java.util.Map;

import app.login.parse.RetrofitFactory;

import p.c.s;

/**
 * Retrofit interface for hotel search endpoints. Calls are form-encoded except getHotelProperties,
 * which sends the map as query parameters.
 */
public interface HotelResultsApiClient {
    HotelResultsApiClientFactory factory = HotelResultsApiClientFactory.instance;

    @p.c.e_2
    @p.c.m_2("/api/hotel/v3/search/results")
    h.a.i_2<HotelResults> searchHotelResults(@p.c.c_2("check_in") String checkIn, @p.c.c_2("check_out") String checkOut, @p.c.c_2("count") int count, @p.c.c_2("hotel_ids") String hotelIds, @p.c.c_2("rooms") int rooms, @p.c.c_2("guests") int guests, @p.c.c_2("is_search_for_business") boolean isSearchForBusiness);

    @p.c.e_2
    @p.c.m_2("/api/hotel2/basic_info")
    h.a.m_2<BasicInfo> getBasicInfo(@p.c.c_2("ids") String ids);

    @p.c.e_2
    @p.c.m_2("/api/hotel/v4/make_search")
    h.a.m_2<HotelsSearchResponse> makeSearch(@p.c.c_2("check_in") String checkIn, @p.c.c_2("check_out") String checkOut, @p.c.c_2("where") String where, @p.c.c_2("rooms") int rooms, @p.c.c_2("guests") int guests, @p.c.c_2("is_search_for_business") boolean isSearchForBusiness);

    /**
     * Query-map version of the properties endpoint that HotelPropertiesLoader also builds by hand.
     */
    @p.c.f_2("/api/hotel/v4/properties")
    h.a.m_2<HotelPropertiesResponse> getHotelProperties(@s Map<String, String> params);

    public static final class HotelResultsApiClientFactory {
        public static final HotelResultsApiClientFactory instance = new HotelResultsApiClientFactory();

        /**
         * Builds a new Retrofit instance and proxy on every call; callers should keep the client
         * rather than call this repeatedly.
         */
        public final HotelResultsApiClient createClient() {
            Object service = RetrofitFactory.createRetrofit().a(HotelResultsApiClient.class);
            return (HotelResultsApiClient)service;
        }
    }
}
