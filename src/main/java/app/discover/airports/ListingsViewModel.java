/*
 * Loads a short holiday list and exposes it through an observable. Views subscribe with
 * observeListings, and loadListings fires a request whose handler fills listings.
 */
package app.discover.airports;

import android.os.Bundle;

import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.ObservableValue;
import app.api.request.HolidaysRequest;
import app.discover.model.HolidayList;

@SuppressWarnings("unused")
public class ListingsViewModel extends BaseViewModel {
    public ObservableValue<HolidayList> listings = new ObservableValue<>(null);

    public void loadListings() {
        Bundle args = new Bundle();
        // Passes a limit of 5 in the request arguments; each call creates a new HolidaysRequest.
        args.putInt("limit", 5);

        HolidaysRequest helper = new HolidaysRequest();
        helper.fetch(args, new ListingsResponseHandler(this));
    }

    public void observeListings(ValueConsumer<HolidayList> callback) {
        listings.subscribe(this, new ListingsDispatch(this, callback));
    }

}
