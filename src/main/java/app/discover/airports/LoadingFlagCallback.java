/*
 * Subscribed to AirportPresenter's loading flag; when the flag reads true it starts the
 * presenter's location provider, and when it reads false it does nothing.
 */
package app.discover.airports;

import app.discover.api.functional.Action;

public class LoadingFlagCallback implements Action {
    public final AirportPresenter presenter;

    public LoadingFlagCallback(AirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall() {
        if ((Boolean) AirportPresenter.getLoadingFlagState(presenter).getValue()) {
            AirportPresenter.getLocationFinder(presenter).startLocating();
        }
    }
}
