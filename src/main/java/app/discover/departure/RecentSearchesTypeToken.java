/*
 * Gson TypeToken subclass whose getType yields List<Suggestion>, used by loadRecentSearches to
 * parse the stored JSON.
 */
package app.discover.departure;

import app.discover.adapter.AutocorrectAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecentSearchesTypeToken extends TypeToken<List<AutocorrectAdapter.Suggestion>> {

  public final AirportSearchOwner fragment;

  public RecentSearchesTypeToken(AirportSearchOwner fragment) {
    this.fragment = fragment;
  }

}
