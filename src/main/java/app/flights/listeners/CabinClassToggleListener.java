/*
 * Opens and closes the cabin class panel inside the search form options container, which it shares
 * with the passenger panel. A tap while the cabin panel is showing hides the container and the
 * cabin indicator; any other tap shows the container with the cabin panel and indicator, hides the
 * passenger panel and its indicator, and logs a field selection event. Each view is fetched from
 * the options view's cache and used without null checks, so all of them must exist.
 */
package app.flights.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltedex.android.flights.ui.FlightOptionsView;

import app.ViewIds;
import app.analytics.events.AnalyticsHelper;

public final class CabinClassToggleListener implements View.OnClickListener {
    public final FlightOptionsView flightOptionsView;

    public CabinClassToggleListener(FlightOptionsView flightOptionsView) {
        this.flightOptionsView = flightOptionsView;
    }

    @Override
    public final void onClick(View view) {
        FrameLayout flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
        if (flight_search_form_options_container.getVisibility() == View.VISIBLE) {
            LinearLayout flight_search_form_cabin_class_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_cabin_class_container);
            // A second tap on the already open cabin class panel closes it
            if (flight_search_form_cabin_class_container.getVisibility() == View.VISIBLE) {
                // Closing hides only the outer container and the indicator; the cabin panel stays
                // VISIBLE inside it, so the next open shows it again.
                flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
                flight_search_form_options_container.setVisibility(View.GONE);
                View search_form_cabin_class_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_cabin_class_active_indicator);
                search_form_cabin_class_active_indicator.setVisibility(View.GONE);
                return;
            }
        }
        flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
        flight_search_form_options_container.setVisibility(View.VISIBLE);
        LinearLayout flight_search_form_cabin_class_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_cabin_class_container);
        flight_search_form_cabin_class_container.setVisibility(View.VISIBLE);
        View search_form_cabin_class_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_cabin_class_active_indicator);
        search_form_cabin_class_active_indicator.setVisibility(View.VISIBLE);
        // Hiding the passenger panel and its indicator switches the container from passengers to
        // cabin class when the passenger panel was open.
        LinearLayout flight_search_form_passenger_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_passenger_container);
        flight_search_form_passenger_container.setVisibility(View.GONE);
        View search_form_passenger_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_passenger_active_indicator);
        search_form_passenger_active_indicator.setVisibility(View.GONE);
        // The event is logged only on open, never on close.
        AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "cabin");
    }
}
