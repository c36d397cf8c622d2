package app.accounts.auth;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.AccountService;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.HomeAirport;
import com.seltedex.android.flights.data.models.Airport;

import app.user.model.DateRangeSource;
import app.api.request.ApiRequest;
import app.discover.model.AirportsAndCities;

import java.util.Map;

/** Looks up the user's home airport and then calls the actual login handler */
public final class HomeAirportCallback implements ApiRequest.Callback<AirportsAndCities> {
  public final String airportCode;
  public final String accountName;
  public final DateRangeSource resultHandler;
  public final AccountService.AuthCallback listener;

  public HomeAirportCallback(String airportCode, String accountName, DateRangeSource resultHandler,
                             AccountService.AuthCallback listener) {
    this.airportCode = airportCode;
    this.accountName = accountName;
    this.resultHandler = resultHandler;
    this.listener = listener;
  }

  @Override
  public void onError(Exception e) {
    // Lookup errors are passed to the listener as failures and login is not attempted.
    listener.onFailure(e);
  }

  @Override
  public void onSuccess(AirportsAndCities apcResult) {
    // A null airport map or an unknown code skips the save, but login still proceeds.
    Map<String, Airport> airports = apcResult.getAirports();
    if (airports != null && airports.containsKey(airportCode)) {
      // Aha, we have the user's airport! Save it as the current departure airport
      HomeAirport home = new HomeAirport(airports.get(airportCode));
      DepartureAirport departure = new DepartureAirport(home);
      home.saveToPreferences();
      departure.save(SeltedexApplication.instance);
    }

    // Then move on to the rest of the login flow.
    AccountService.login(accountName, resultHandler, listener);
  }
}
