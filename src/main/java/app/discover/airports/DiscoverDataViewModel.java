/*
 * Backs the airport picker. It keeps the chosen departure airport and the themes loaded for an
 * airport, each in an observable, with themesStatus tracking the themes request. Views subscribe
 * through the observe and fetch methods, each of which wraps its consumer in a dispatch that reads
 * the current value when it fires. addAirport starts a themes request, and ThemesResponseHandler
 * then sets themesStatus followed by themes.
 */
package app.discover.airports;

import android.os.Bundle;

import app.discover.presenter.AirportPickerView;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.discover.common.observable.ObservableValue;
import app.api.request.AdjacentLocationRequest;
import app.api.request.DestinationRequest;
import app.api.request.ThemesV2Request;
import app.discover.model.AirportsAndCities;
import app.discover.model.response.DiscoverResponse;

import com.android.volley.Request;
import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destinations;

public class DiscoverDataViewModel extends BaseViewModel
        implements AirportPickerView {

    public FilteredValue<DepartureAirport> origin = new FilteredValue<>(null);
    public ObservableValue<DiscoverResponse> themes = new ObservableValue<>(null);
    public ObservableValue<NetworkStatus> themesStatus = new ObservableValue<>(NetworkStatus.IDLE);
    public ObservableValue<Destinations> destinations = new ObservableValue<>(null);

    public ObservableValue<NetworkStatus> destinationsStatus = new ObservableValue<>(NetworkStatus.IDLE);

    /**
     * A single client instance is reused for every addAirport call.
     */
    public ThemesV2Request client = new ThemesV2Request();
    public DestinationRequest requestHelper = new DestinationRequest();
    public AdjacentLocationRequest<AirportsAndCities> cachedModels = new AdjacentLocationRequest<>(AirportsAndCities.class);

    public static FilteredValue<DepartureAirport> getOrigin(DiscoverDataViewModel viewModel) {
        return viewModel.origin;
    }

    public static ObservableValue<NetworkStatus> getDestinationsStatus(DiscoverDataViewModel viewModel) {
        return viewModel.destinationsStatus;
    }

    public static ObservableValue<DiscoverResponse> getThemes(DiscoverDataViewModel viewModel) {
        return viewModel.themes;
    }

    public static ObservableValue<NetworkStatus> getThemesStatus(DiscoverDataViewModel viewModel) {
        return viewModel.themesStatus;
    }

    @Override
    public void observeStatus(ValueConsumer<NetworkStatus> callback) {
        destinationsStatus.subscribe(this, new DestinationsStatusDispatch(this, callback));
    }

    @Override
    public void observeLoadState(ValueConsumer<NetworkStatus> callback) {
        themesStatus.subscribe(this, new ThemesStatusDispatch(this, callback));
    }

    @Override
    public void fetchResultData(ValueConsumer<DiscoverResponse> callback) {
        themes.subscribe(this, new ThemesDispatch(this, callback));
    }

    @Override
    public void setAirport(DepartureAirport airport) {
        // A null airport is ignored, so the current origin is kept.
        if (airport != null) {
            this.origin.setValue(airport);
        }
    }

    @Override
    public void addAirport(DepartureAirport origin) {
        // Status goes to LOADING and the old themes are cleared before the request, so observers
        // never pair the new status with stale themes.
        themesStatus.setValue(NetworkStatus.LOADING);
        themes.setValue(null);

        // The request is built from the argument, which shadows the origin field; the stored
        // origin is neither read nor updated here.
        Bundle args = new Bundle();
        args.putParcelable("origin", origin);

        // HIGH priority asks Volley to dispatch this request ahead of normal-priority ones. The
        // result arrives in ThemesResponseHandler.
        client.fetchWithPriority(args, new ThemesResponseHandler(this), Request.Priority.HIGH);
    }

    @Override
    public void fetchAirport(ValueConsumer<DepartureAirport> callback) {
        // The consumer gets the origin as it stands when the dispatch runs, which is null before
        // any non-null setAirport.
        origin.subscribe(this, new OriginDispatch(this, callback));
    }

}
