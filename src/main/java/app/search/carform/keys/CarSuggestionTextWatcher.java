/*
 * Keeps the car form's suggestion list in step with the text being typed. After each edit the
 * adapter's filter text is set to the field's content. The list view found by
 * ViewIds.listview_car_suggestions then scrolls to its first row.
 */
package app.search.carform.keys;

import android.text.Editable;
import android.widget.ListView;

import app.ViewIds;
import app.base.CompositeListAdapter;
import app.util.TextWatcherAdapter;

import com.seltedex.android.search.ui.CarSearchFormFragment;

/**
 * Filters the suggestion list on every edit and scrolls it back to the top so the best matches
 * stay visible.
 */
public final class CarSuggestionTextWatcher extends TextWatcherAdapter {
    public final CarSearchFormFragment fragment;
    public final CompositeListAdapter listener;

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // The adapter may be null; scrolling still happens even without a filter.
        if (this.listener != null) {
            this.listener.setFilterText(String.valueOf(editable));
        }
        ((ListView) fragment.findViewByIdCached(ViewIds.listview_car_suggestions)).smoothScrollToPositionFromTop(0, 0);
    }

    public CarSuggestionTextWatcher(CarSearchFormFragment fragment, CompositeListAdapter listener) {
        this.fragment = fragment;
        this.listener = listener;
    }
}
