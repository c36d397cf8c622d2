/*
 * Subscribed to AirportPresenter's client location; every call sends a nearby-airports request
 * built from the presenter's current location.
 */
package app.discover.airports;

import app.discover.api.functional.Action;

public class LocationSuccessCallback implements Action {
    public final AirportPresenter presenter;

    public LocationSuccessCallback(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall() {
        AirportPresenter.fetchLocation(presenter);
    }
}
