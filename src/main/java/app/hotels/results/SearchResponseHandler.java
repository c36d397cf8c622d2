/*
 * Handles a search response. When the search carries a two-entry map center, the view receives the
 * city, coordinates and search token, and then the presenter is asked to load that city's hotels.
 * The load runs whether or not the view was updated, with a null city id when the search or its
 * city is missing.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.City;
import com.seltedex.android.hotels.data.HotelMakeSearch;
import com.seltedex.android.hotels.data.HotelsSearchResponse;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResponseHandler implements Consumer<HotelsSearchResponse> {
    public final HotelResultsPresenter presenter;

    public SearchResponseHandler(HotelResultsPresenter hotelResultsPresenter) {
        this.presenter = hotelResultsPresenter;
    }

    @Override
    public final void accept(HotelsSearchResponse hotelsSearchResponse) {
        HotelMakeSearch search = hotelsSearchResponse.component1();
        // The view update needs a non-null search and a map center of exactly two entries;
        // anything else skips it.
        if (!(search == null || search.getMapCenter() == null || search.getMapCenter().size() != 2)) {
            ResultsCallback callback = this.presenter.getView();
            if (callback != null) {
                String cityName = null;
                // A missing city yields a null id and name instead of skipping the callback.
                String cityId = search.getCity() != null ? search.getCity().getCityId() : null;
                if (search.getCity() != null) {
                    cityName = search.getCity().getCityName();
                }
                List<Double> mapCenter = search.getMapCenter();
                if (mapCenter != null) {
                    // Index 1 becomes latitude and index 0 longitude, so a center of [2.35, 48.85]
                    // gives latitude 48.85 and longitude 2.35.
                    double doubleValue = ((Number) mapCenter.get(1)).doubleValue();
                    List<Double> mapCenter2 = search.getMapCenter();
                    if (mapCenter2 != null) {
                        callback.onCityLoaded(cityId, cityName, doubleValue, ((Number) mapCenter2.get(0)).doubleValue(), search.getSearchToken());
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        HotelResultsPresenter hotelResultsPresenter = this.presenter;
        City city = search != null ? search.getCity() : null;
        hotelResultsPresenter.loadCityHotels(city != null ? city.getCityId() : null);
    }
}
