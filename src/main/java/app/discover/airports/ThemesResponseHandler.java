/*
 * Result callback for the themes request from DiscoverDataViewModel.addAirport; it settles
 * themesStatus and then stores the response in themes.
 */
package app.discover.airports;

import app.api.request.ApiRequest;
import app.discover.model.response.DiscoverResponse;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class ThemesResponseHandler implements ApiRequest.Callback<DiscoverResponse> {
    public final DiscoverDataViewModel viewModel;

    public ThemesResponseHandler(DiscoverDataViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception error) {
        DiscoverDataViewModel.getThemesStatus(viewModel).setValue(NetworkStatus.ERROR);
        NewRelicHelper.Companion.recordException(error);
    }

    @Override
    public void onSuccess(DiscoverResponse data) {
        // NO_DATA covers a null response, null themes or zero themes; for example, a response with
        // three themes gives IDLE.
        if (data == null || data.getThemes() == null || data.getThemes().size() == 0) {
            DiscoverDataViewModel.getThemesStatus(viewModel).setValue(NetworkStatus.NO_DATA);
        } else {
            DiscoverDataViewModel.getThemesStatus(viewModel).setValue(NetworkStatus.IDLE);
        }

        // The response is stored even when it counts as no data, so themes may become null or hold
        // an empty list. Status is always set before this.
        DiscoverDataViewModel.getThemes(viewModel).setValue(data);
    }
}
