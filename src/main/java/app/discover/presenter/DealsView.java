package app.discover.presenter;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.datatypes.Deals.Category;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.flights.data.models.FlightSearch;

import app.discover.model.DealData;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

/**
 * The contract for the fragment that displays flight deals
 */
public interface DealsView extends LifecycleView {

  /**
   * Set up listeners or observers for the status of the data retrieval.
   *
   * @param consumer for the status change
   */
  void observeStatus(ValueConsumer<NetworkStatus> consumer);

  /**
   * Returns the departure airport.
   *
   * @param consumer for the departure airport
   */
  void fetchDepartureAirport(ValueConsumer<DepartureAirport> consumer);

  /**
   * Returns the flight search.
   *
   * @param consumer for the flight search
   */
  void fetchFlightSearch(ValueConsumer<FlightSearch> consumer);

  /**
   * Returns the discover data stored in the model.
   *
   * @param consumer for the returned data.
   */
  void fetchDealData(ValueConsumer<DealData> consumer);

  /**
   * Returns the deals.
   *
   * @param consumer for the returned deals
   */
  void fetchDeals(ValueConsumer<List<FlightDeal>> consumer);

  /**
   * Stores the category in the model.
   *
   * @param category for the model to store.
   */
  void setCategory(Category category);

  /**
   * Stores the departure airport in the model.
   *
   * @param airport for the model to store.
   */
  void setDepartureAirport(DepartureAirport airport);

  /**
   * Stores the destinations and category in the model.
   *
   * @param destinations for the model to store.
   * @param category for the model to store
   */
  void setDestinationCategory(Destinations destinations, Category category);

  /**
   * Saves the selected deal.
   *
   * @param deal to be saved in the model
   */
  void selectDeal(FlightDeal deal);

  /**
   * Shows the result to the user.
   *
   * @param result to be displayed
   */
  void showFlightResult(FlightResult result);
}
