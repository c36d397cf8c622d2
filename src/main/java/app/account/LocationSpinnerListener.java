/*
 * Spinner selection listener that looks up the chosen position in options and sets that name as
 * the city filter of the fragment's saved-hotels adapter. It then moves the pager back to the
 * first page.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import com.seltedex.android.home.SavedOptionsFragment;

import app.hotels.listeners.SavedHotelsPagerAdapter;

import java.util.List;

/**
 * Filters the saved hotels pager by the location picked in the spinner; the first entry is "all
 * locations", which the adapter treats as no filter.
 */
public class LocationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SavedOptionsFragment fragment;
    public final List<String> options;

    public LocationSpinnerListener(SavedOptionsFragment fragment, List<String> options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SavedHotelsPagerAdapter adapter = fragment.getAdapter();
        // The range check ignores positions outside options, such as when the spinner holds more
        // entries than this list. A missing adapter also means nothing happens.
        if (adapter != null && position >= 0 && position < options.size()) {
            adapter.setCityFilter(options.get(position));
            if (fragment.getViewPager() != null) {
                // Back to page 0 because the filtered set can have fewer pages than the current
                // index.
                fragment.getViewPager().setCurrentItem(0);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
