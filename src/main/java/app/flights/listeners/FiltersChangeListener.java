/*
 * ValueConsumer that forwards each SelectedFilters value to the FlightResultsWebView's listener as
 * onFiltersChanged; when that view has no listener, the value is dropped.
 */
package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.flights.data.models.SelectedFilters;
import com.seltedex.android.flights.ui.FlightResultsWebView;

public class FiltersChangeListener implements ValueConsumer<SelectedFilters> {
    public final FlightResultsWebView webView;

    public FiltersChangeListener(FlightResultsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void accept(SelectedFilters value2) {
        if (FlightResultsWebView.getListener(webView) != null) {
            FlightResultsWebView.getListener(webView).onFiltersChanged(value2);
        }
    }
}
