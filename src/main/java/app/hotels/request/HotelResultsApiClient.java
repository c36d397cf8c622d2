/*
 * Retrofit description of the hotel search endpoints, returning RxJava types: an Observable for
 * search results and Singles for basic info, search creation and properties. The nested factory
 * builds an implementation from the shared Retrofit setup.
 */
package app.hotels.request;

import com.seltedex.android.hotels.data.BasicInfo;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.data.HotelsSearchResponse;

import java.util.Map;

import app.login.parse.RetrofitFactory;

import retrofit2.http.QueryMap;

public interface HotelResultsApiClient {
    /**
     * As an interface field it is implicitly static and final; callers reach the factory singleton
     * through it.
     */
    HotelResultsApiClientFactory factory = HotelResultsApiClientFactory.instance;

    /**
     * Each argument is sent as a form field named in its annotation, and Retrofit turns the int
     * and boolean values into their string form.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/hotel/v3/search/results")
    io.reactivex.Observable<HotelResults> searchHotelResults(@retrofit2.http.Field("check_in") String checkIn, @retrofit2.http.Field("check_out") String checkOut, @retrofit2.http.Field("count") int count, @retrofit2.http.Field("hotel_ids") String hotelIds, @retrofit2.http.Field("rooms") int rooms, @retrofit2.http.Field("guests") int guests, @retrofit2.http.Field("is_search_for_business") boolean isSearchForBusiness);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/hotel2/basic_info")
    io.reactivex.Single<BasicInfo> getBasicInfo(@retrofit2.http.Field("ids") String ids);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/hotel/v4/make_search")
    io.reactivex.Single<HotelsSearchResponse> makeSearch(@retrofit2.http.Field("check_in") String checkIn, @retrofit2.http.Field("check_out") String checkOut, @retrofit2.http.Field("where") String where, @retrofit2.http.Field("rooms") int rooms, @retrofit2.http.Field("guests") int guests, @retrofit2.http.Field("is_search_for_business") boolean isSearchForBusiness);

    /**
     * Plain GET whose query parameters come only from the map; it uses the same path as the URL
     * built in HotelPropertiesLoader.
     */
    @retrofit2.http.GET("/api/hotel/v4/properties")
    io.reactivex.Single<HotelPropertiesResponse> getHotelProperties(@QueryMap Map<String, String> params);

    public static final class HotelResultsApiClientFactory {
        public static final HotelResultsApiClientFactory instance = new HotelResultsApiClientFactory();

        /**
         * Each call has RetrofitFactory supply a Retrofit instance and creates a new proxy
         * implementation; the cast is needed only because the result is held as Object.
         */
        public final HotelResultsApiClient createClient() {
            Object service = RetrofitFactory.createRetrofit().create(HotelResultsApiClient.class);
            return (HotelResultsApiClient)service;
        }
    }
}
