/*
 * Retrofit PUT that sends a recent search id and a sorts string as form fields; the result carries
 * no value.
 */
package app.hotels.request;

public interface RecentSearchStateApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.PUT("/api/hotel_state/v1")
    io.reactivex.Completable fetchRecentSearchState(@retrofit2.http.Field("recent_search_id") String recentSearchId, @retrofit2.http.Field("sorts") String sorts);
}
