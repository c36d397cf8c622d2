/*
 * Subscribed to AirportPresenter's departure airport; each call starts the adjacent-airports
 * request, but only while the presenter's flagValue is true.
 */
package app.discover.airports;

import app.discover.api.functional.Action;

public class FlagCheckCallback implements Action {
    public final AirportPresenter presenter;

    public FlagCheckCallback(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall() {
        if (AirportPresenter.isFlagSet(presenter)) {
            AirportPresenter.searchAirports(presenter);
        }
    }
}
