/*
 * Sets each received suggestion list on the adapter returned by the fragment's getFavoritesHeader.
 * When that returns null, the list is not stored anywhere.
 */
package app.search.carform.keys;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.search.ui.FlightSearchFormFragment;

import java.util.List;

public final class FlightSuggestionsCallback<T> implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
    public final FlightSearchFormFragment fragment;

    @Override
    public final void accept(List<AutocorrectAdapter.Suggestion> list) {
        AutocorrectAdapter adapter = this.fragment.getFavoritesHeader();
        if (adapter != null) {
          adapter.setItems(list);
        }
    }

    public FlightSuggestionsCallback(FlightSearchFormFragment flight) {
        this.fragment = flight;
    }
}
