/*
 * Shows the flight search form as the one fragment of a single-pane activity, built by
 * createFragment.
 */
package com.seltedex.android.flights.ui.phone;

import com.seltedex.android.BaseSinglePaneActivity;
import app.base.BaseFragment;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

public final class SearchActivity extends BaseSinglePaneActivity {
  @Override
  protected final BaseFragment createFragment() {
    return new FlightSearchFormFragment();
  }
}
