/*
 * Opens and closes the passenger panel inside the search form options container, which it shares
 * with the cabin class panel. A tap while the passenger panel is showing hides the container and
 * the passenger indicator; any other tap shows the container with the passenger panel and
 * indicator, hides the cabin class panel and its indicator, and logs a field selection event. Each
 * cached view is used without null checks, so all of them must exist.
 */
package app.flights.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltedex.android.flights.ui.FlightOptionsView;

import app.ViewIds;
import app.analytics.events.AnalyticsHelper;

public final class PassengerToggleListener implements View.OnClickListener {
    public final FlightOptionsView flightOptionsView;

    public PassengerToggleListener(FlightOptionsView flightOptionsView) {
        this.flightOptionsView = flightOptionsView;
    }

    @Override
    public final void onClick(View view) {
        FrameLayout flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
        if (flight_search_form_options_container.getVisibility() == View.VISIBLE) {
            LinearLayout flight_search_form_passenger_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_passenger_container);
            // A second tap on the already open passenger panel closes it
            if (flight_search_form_passenger_container.getVisibility() == View.VISIBLE) {
                // Closing hides only the outer container and the indicator; the passenger panel
                // stays VISIBLE inside it, so the next open shows it again.
                flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
                flight_search_form_options_container.setVisibility(View.GONE);
                View search_form_passenger_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_passenger_active_indicator);
                search_form_passenger_active_indicator.setVisibility(View.GONE);
                return;
            }
        }
        flight_search_form_options_container = (FrameLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_options_container);
        flight_search_form_options_container.setVisibility(View.VISIBLE);
        LinearLayout flight_search_form_passenger_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_passenger_container);
        flight_search_form_passenger_container.setVisibility(View.VISIBLE);
        View search_form_passenger_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_passenger_active_indicator);
        search_form_passenger_active_indicator.setVisibility(View.VISIBLE);
        // Hiding the cabin panel and its indicator switches the container from cabin class to
        // passengers when the cabin panel was open.
        LinearLayout flight_search_form_cabin_class_container = (LinearLayout) flightOptionsView.getCachedView(ViewIds.flight_search_form_cabin_class_container);
        flight_search_form_cabin_class_container.setVisibility(View.GONE);
        View search_form_cabin_class_active_indicator = flightOptionsView.getCachedView(ViewIds.search_form_cabin_class_active_indicator);
        search_form_cabin_class_active_indicator.setVisibility(View.GONE);
        // The event is logged only on open, never on close.
        AnalyticsHelper.Companion.trackEvent("flightsearchform_fieldselected", "field", "pax");
    }
}
