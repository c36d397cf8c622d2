/*
 * Applies search-box text as the shared name filter and re-runs filtering and sorting on the
 * results fragment.
 */
package app.hotels.booking;

import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.ui.SearchView;

public class NameSearchListener implements SearchView.TextChangeListener {

    public final HotelResultsFragment fragment;

    public NameSearchListener(final HotelResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchTextChanged(final String text) {
        // Text equal to the stored name returns early, so repeated events with the same text do
        // not start another filter pass.
        if (Filters.get().nameFilter.getName().equals(text)) return;
        Filters.get().nameFilter.setName(text);
        fragment.applyFiltersAndSort();
    }
}
