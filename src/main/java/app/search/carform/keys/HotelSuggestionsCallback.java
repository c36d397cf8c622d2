/*
 * Fetches the hotel form's favorites section through the fragment's companion helper and puts each
 * received suggestion list into it. Nothing happens when the helper returns null.
 */
package app.search.carform.keys;

import app.discover.adapter.AutocorrectAdapter;
import app.discover.common.callback.ValueConsumer;
import com.seltedex.android.search.ui.HotelSearchFormFragment;

import java.util.List;

public final class HotelSuggestionsCallback<T> implements ValueConsumer<List<AutocorrectAdapter.Suggestion>> {
	public final HotelSearchFormFragment fragment;

	@Override
	public final void accept(List<AutocorrectAdapter.Suggestion> list) {
		AutocorrectAdapter favoritesSection = HotelSearchFormFragment.Companion.getFavoritesSection(this.fragment);
		if (favoritesSection != null) {
		  favoritesSection.setItems(list);
		}

	}

	public HotelSuggestionsCallback(HotelSearchFormFragment hotel) {
		fragment = hotel;
	}
}
