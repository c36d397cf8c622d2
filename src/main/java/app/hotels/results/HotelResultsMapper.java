/*
 * Turns each page of hotel results into a stream that emits the page and, until a page reports
 * done, continues with the next request from the presenter. The search parameters are captured at
 * construction, so each follow-up request repeats the same search with only the count taken from
 * the latest page.
 */
package app.hotels.results;

import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelResults;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class HotelResultsMapper implements Function<HotelResults, Observable<HotelResults>> {
    public final HotelResultsPresenter presenter;
    public final HotelPropertiesResponse response;
    public final String checkInDate;
    public final String checkOutDate;
    public final int adultCount;
    public final int roomCount;
    public final boolean includeBooked;

    public HotelResultsMapper(HotelResultsPresenter presenter, HotelPropertiesResponse response, String checkInDate, String checkOutDate, int adultCount, int roomCount, boolean includeBooked) {
        this.presenter = presenter;
        this.response = response;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.adultCount = adultCount;
        this.roomCount = roomCount;
        this.includeBooked = includeBooked;
    }

    // Emits the results and, while the search isn't done, continues with the next poll.
    @Override
    public Observable<HotelResults> apply(HotelResults hotelResults) {
        Intrinsics.checkParameterIsNotNull(hotelResults, "hotelResults");
        // concatWith subscribes to the follow-up request only after the current page is emitted,
        // so pages arrive in order; a done page ends the chain with just itself.
        return hotelResults.getDone() ? Observable.just(hotelResults) : Observable.just(hotelResults).concatWith(
            presenter.requestHotelResults(response, checkInDate, checkOutDate, hotelResults.getCount(), adultCount, roomCount, includeBooked));
    }
}
