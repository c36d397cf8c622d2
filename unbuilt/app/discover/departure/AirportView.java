package app.discover.departure;

import android.app.Activity;
import android.content.Context;

import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.HomeAirport;

import app.discover.adapter.AutocorrectAdapter;

import java.util.List;

/**
 * Display operations for the departure airport screen, plus access to its Context and Activity.
 */
public interface AirportView {

  void showMessage(int resourceId);

  void showDepartureAirport(DepartureAirport airport);

  void showHomeAirport(HomeAirport home);

  void showLoadingIndicator(int visibility);

  void showNearbyAirports(List<AutocorrectAdapter.Suggestion> airports);

  Context getContext();
  Activity getActivity();
}
