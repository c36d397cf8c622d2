/*
 * Consumes the properties response by sorting its hotels by descending base ecstasy, keeping only
 * complete ones, showing them and storing them in the presenter. It then reports the response to
 * the view and asks the presenter to load property details with the search parameters held in its
 * fields. A null response only reports an error.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelV4;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PropertiesResponseHandler implements io.reactivex.functions.Consumer<HotelPropertiesResponse> {
    public final int adultCount;
    public final String cityId;
    public final String cityName;
    public final boolean includeBooked;
    public final int roomCount;
    public final HotelResultsPresenter presenter;

    public PropertiesResponseHandler(HotelResultsPresenter hotelResultsPresenter, String cityId, String cityName, int adultCount, int roomCount, boolean includeBooked) {
        this.presenter = hotelResultsPresenter;
        this.cityId = cityId;
        this.cityName = cityName;
        this.adultCount = adultCount;
        this.roomCount = roomCount;
        this.includeBooked = includeBooked;
    }

    @Override
    public final void accept(HotelPropertiesResponse hotelPropertiesResponse) {
        ArrayList hotelsCopy = null;
        // On this path no property details are loaded.
        if (hotelPropertiesResponse == null) {
            ResultsCallback callback = this.presenter.getView();
            if (callback != null) {
                callback.onError();
            }
        } else {
            List<HotelV4> extractHotelsV4List = hotelPropertiesResponse.extractHotelsV4List();
            Iterable sortedHotels;
            if (extractHotelsV4List != null) {
                Iterable<HotelV4> iterable = extractHotelsV4List;
                Comparator baseEcstasyComparator = new BaseEcstasyComparator();
                // Sorting comes before filtering, so A (2.0), B (4.0, no stays) and C (3.0) sort
                // to B, C, A and filter to C, A.
                sortedHotels = iterable != null ? CollectionsKt.sortedWith(iterable, baseEcstasyComparator) : null;
            } else {
                sortedHotels = null;
            }
            if (sortedHotels != null) {
                ArrayList completeHotels = new ArrayList();
                for (Object next : sortedHotels) {
                    HotelV4 it = (HotelV4) next;
                    // A hotel missing either its base hotel or its stays is dropped.
                    if (it.getBaseHotel() != null && it.getStays() != null) {
                        completeHotels.add(next);
                    }
                }
                List filteredHotels = completeHotels;
                ResultsCallback callback2 = this.presenter.getView();
                if (callback2 != null) {
                    // Both flags false: the view updates without clearing and without the empty
                    // fallback.
                    callback2.onHotelsUpdated(filteredHotels, false, false);
                }
                // The presenter gets its own copy, so later changes to its list leave the view's
                // list untouched; clear before addAll replaces rather than appends.
                hotelsCopy = new ArrayList(filteredHotels);
                this.presenter.getHotels().clear();
                this.presenter.getHotels().addAll(hotelsCopy);
            }
            // This and the details load run even when the response held no hotel list.
            ResultsCallback callback3 = this.presenter.getView();
            if (callback3 != null) {
                callback3.onPropertiesLoaded(hotelPropertiesResponse);
            }
            this.presenter.loadPropertyDetails(hotelPropertiesResponse, this.cityId, this.cityName, this.adultCount, this.roomCount, this.includeBooked);
        }
    }
}
