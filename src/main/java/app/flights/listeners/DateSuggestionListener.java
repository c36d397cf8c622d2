/*
 * ValueConsumer that passes each TripDates value to the date suggestion view's listener through
 * onSuggestionSelected; when getListener returns null for that view, the value is dropped.
 */
package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import app.cache.itineraries.TripDates;
import com.seltedex.android.flights.ui.DateSuggestionView_MWeb;

public class DateSuggestionListener implements ValueConsumer<TripDates> {
    public final DateSuggestionView_MWeb dateView;

    public DateSuggestionListener(DateSuggestionView_MWeb dateView) {
        this.dateView = dateView;
    }

    @Override
    public void accept(TripDates value2) {
        if (DateSuggestionView_MWeb.getListener(dateView) != null) {
            DateSuggestionView_MWeb.getListener(dateView).onSuggestionSelected(value2);
        }
    }
}
