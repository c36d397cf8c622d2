/*
 * Receives a list of suggestions and sets it on the car form fragment's drop-off suggestions
 * adapter. When the fragment returns null for that adapter, the list is ignored.
 */
package app.search.carform.keys;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.search.ui.CarSearchFormFragment;

import java.util.List;

public final class CarSuggestionsCallback<T> implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
	public final CarSearchFormFragment fragment;

	@Override
	public final void accept(List<AutocorrectAdapter.Suggestion> list) {
		AutocorrectAdapter dropoffSuggestions = this.fragment.getDropoffSuggestions();
		if (dropoffSuggestions != null) {
		  dropoffSuggestions.setItems(list);
		}

	}


	public CarSuggestionsCallback(CarSearchFormFragment car) {
		fragment = car;
	}
}
