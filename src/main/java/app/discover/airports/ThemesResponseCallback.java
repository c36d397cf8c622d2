/*
 * Result callback for a themes request made for DiscoverThemesViewModel. A failure sets its
 * network status to ERROR and is recorded with NewRelicHelper. A response, possibly null, goes
 * unchanged to applyThemesResponse.
 */
package app.discover.airports;

import app.api.request.ApiRequest;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.themes.ThemesResponse;
import com.seltedex.android.discover.viewmodels.DiscoverThemesViewModel;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

public class ThemesResponseCallback implements ApiRequest.Callback<ThemesResponse> {
    public final DiscoverThemesViewModel viewModel;

    public ThemesResponseCallback(DiscoverThemesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Exception error) {
        DiscoverThemesViewModel.getNetworkStatusData(viewModel).setValue(NetworkStatus.ERROR);
        NewRelicHelper.Companion.recordException(error);
    }

    @Override
    public void onSuccess(ThemesResponse data) {
        DiscoverThemesViewModel.applyThemesResponse(viewModel, data);
    }
}
