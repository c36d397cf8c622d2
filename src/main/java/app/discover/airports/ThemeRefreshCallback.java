/*
 * Action that runs FareCalendarPresenter's submitSearch every time it is invoked.
 */
package app.discover.airports;

import app.discover.api.functional.Action;

public class ThemeRefreshCallback implements Action {
    public final FareCalendarPresenter presenter;

    public ThemeRefreshCallback(FareCalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCall() {
        presenter.submitSearch();
    }
}
