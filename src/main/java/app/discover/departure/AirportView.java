/*
 * Contract for an airport-selection screen. It sets nearby-list visibility, the home airport and
 * the suggestion list, receives a chosen departure airport, and exposes its context and activity.
 */
package app.discover.departure;

import android.app.Activity;
import android.content.Context;

import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.HomeAirport;

import app.discover.adapter.AutocorrectAdapter;

import java.util.List;

public interface AirportView {

  void setNearbyVisibility(int visibility);

  void onDepartureAirportSelected(DepartureAirport airport);

  void setHomeAirport(HomeAirport home);

  void applyVisibility(int visibility);

  void setAirports(List<AutocorrectAdapter.Suggestion> airports);

  Context getContext();
  Activity getActivity();
}
