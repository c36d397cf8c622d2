/*
 * Receives a list of suggestions and sets it on the car form fragment's pickup suggestions
 * adapter. Nothing happens if the fragment has no such adapter at that moment.
 */
package app.search.carform.keys;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.search.ui.CarSearchFormFragment;

import java.util.List;

public final class CarLocationsCallback<T> implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
	public final CarSearchFormFragment fragment;

	@Override
	public final void accept(List<AutocorrectAdapter.Suggestion> list) {
		// The adapter is looked up again on every call, so a list that arrives while the fragment
		// returns null is not kept for later.
		AutocorrectAdapter pickupSuggestions = this.fragment.getPickupSuggestions();
		if (pickupSuggestions != null) {
			pickupSuggestions.setItems(list);
		}
	}

	public CarLocationsCallback(CarSearchFormFragment car) {
		fragment = car;
	}
}
