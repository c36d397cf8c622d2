/*
 * Hands a tapped hotel-form suggestion to HotelSearchFormFragment.onSuggestionSelected, together
 * with the host activity and the location field, then gives focus to focusDummy.
 */
package app.search.carform.keys;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.search.ui.HotelSearchFormFragment;

import app.base.CompositeListAdapter;

/**
 * A tap on a row of the hotel form's location suggestions fills the location field with it and
 * moves focus off the field, which closes the suggestions.
 */
public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final HotelSearchFormFragment fragment;
    public final View focusDummy;
    public final CompositeListAdapter adapter;

    public SuggestionItemClickListener(HotelSearchFormFragment fragment, View focusDummy, CompositeListAdapter adapter) {
        this.fragment = fragment;
        this.focusDummy = focusDummy;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is passed as is, with no null check, and the activity cast expects a
        // BaseActivity host.
        fragment.onSuggestionSelected((BaseActivity) fragment.getActivity(), fragment.getLocationEditText(), adapter.getItem(position));
        // Focus moves only after onSuggestionSelected has returned, so any focus listener on the
        // location field runs after the selection has been handled.
        focusDummy.requestFocus();
    }
}
