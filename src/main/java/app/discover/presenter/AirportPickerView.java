package app.discover.presenter;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.discover.model.response.DiscoverResponse;
import app.discover.common.callback.ValueConsumer;

/**
 * Contract for the discover airport picker view
 */
public interface AirportPickerView extends LifecycleView {

  /**
   * Registers listeners on the presenter
   *
   * @param consumer for the status from the model's request
   */
  void observeLoadState(ValueConsumer<NetworkStatus> consumer);

  /**
   * Registers listeners on the presenter
   *
   * @param consumer for the status from the model's request
   */
  void observeStatus(ValueConsumer<NetworkStatus> consumer);

  /**
   * Asynchronously retrieve the airport data from the state.
   *
   * @param consumer for the airport returned
   */
  void fetchAirport(ValueConsumer<DepartureAirport> consumer);

  /**
   * Asynchronously retrieve the result data from the state.
   *
   * @param consumer for the result returned
   */
  void fetchResultData(ValueConsumer<DiscoverResponse> consumer);

  /**
   * Sets the current airport in the model.
   *
   * @param airport for the current airport to be
   */
  void setAirport(DepartureAirport airport);

  /**
   * Adds the airport to the model.
   *
   * @param airport for the current airport to be
   */
  void addAirport(DepartureAirport airport);
}
