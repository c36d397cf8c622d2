/*
 * Shows a suggestion list from the airport model. The nearby section is made visible before the
 * airports are set, on every delivery, including an empty list.
 */
package app.discover.presenters;

import android.view.View;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

public class SuggestionsCallback implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
    public final HomeAirportPresenter presenter;

    public SuggestionsCallback(HomeAirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<AutocorrectAdapter.Suggestion> list) {
        HomeAirportPresenter.getView(presenter).setNearbyVisibility(View.VISIBLE);
        HomeAirportPresenter.getView(presenter).setAirports(list);
    }
}
