/*
 * Forwards each grid tap to the fragment's onCalendarItemClick along with the fixed index given at
 * construction, so every month grid needs its own instance carrying its index.
 */
package app.discover.filters;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a day of the month grid at index i of the fare calendars.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoverCityFragment fragment;
    public final int index;

    public ItemClickListener(DiscoverCityFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onCalendarItemClick(index, parent, view, position);
    }
}
