package app.hotels.request;

/**
 * Retrofit API that posts form fields and returns a completion-only result with no body.
 */
public interface RecentSearchStateApi {
    @p.c.e_2
    @p.c.n_2("/api/hotel_state/v1")
    h.a.a_2 fetchRecentSearchState(@p.c.c_2("recent_search_id") String recentSearchId, @p.c.c_2("sorts") String sorts);
}
