/*
 * ValueConsumer that hands each HipBridge value straight to the date suggestion view's
 * setWebConfiguration, with no listener lookup in between.
 */
package app.flights.listeners;

import app.discover.common.callback.ValueConsumer;
import f.e.a.web.HipBridge;
import com.seltedex.android.flights.ui.DateSuggestionView_MWeb;

public class DateWebConfigListener implements ValueConsumer<HipBridge> {
    public final DateSuggestionView_MWeb dateView;

    public DateWebConfigListener(DateSuggestionView_MWeb dateView) {
        this.dateView = dateView;
    }

    @Override
    public void accept(HipBridge value2) {
        dateView.setWebConfiguration(value2);
    }
}
