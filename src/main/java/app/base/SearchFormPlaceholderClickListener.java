/*
 * Click handler for the placeholder that records an analytics event and then, if the form has a
 * listener, tells it that the segments changed.
 */
package app.base;

import android.view.View;

import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.ui.FlightSearchFormTableLayout;

public class SearchFormPlaceholderClickListener implements View.OnClickListener {
  public final FlightSearchFormTableLayout layout;

  public SearchFormPlaceholderClickListener(FlightSearchFormTableLayout layout) {
    this.layout = layout;
  }

  @Override public void onClick(View v) {
    AnalyticsHelper.Companion.trackEvent("flights_searchform_placeholder_clicked");
    // With no listener set, only the event is tracked.
    if (FlightSearchFormTableLayout.getFormTableListener(layout) != null) {
      FlightSearchFormTableLayout.getFormTableListener(layout).onSegmentsChanged();
    }
  }
}
