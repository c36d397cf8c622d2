/*
 * Forwards every search status to the city view, then logs analytics for two of them:
 * discover_city_loadingscreen on LOADING and discover_city_noprices on NO_DATA. Any other status
 * is only forwarded.
 */
package app.discover.presenters;

import app.analytics.events.AnalyticsHelper;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.Constants;

public class LoadingStatusCallback implements ValueConsumer<Constants.NetworkStatus> {
    public final CityPresenter presenter;

    public LoadingStatusCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Constants.NetworkStatus values) {
        CityPresenter.getView(presenter).onStatusChanged(values);
        if (values == Constants.NetworkStatus.LOADING) {
            AnalyticsHelper.Companion.trackEvent("discover_city_loadingscreen");
        } else if (values == Constants.NetworkStatus.NO_DATA) {
            AnalyticsHelper.Companion.trackEvent("discover_city_noprices");
        }
    }
}
