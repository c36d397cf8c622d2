/*
 * On click, calls clearFilters on the fragment's city presenter, which is read at click time; the
 * clicked view itself is not used.
 */
package app.discover.filters;

import android.view.View;

/**
 * The search button of the select-return sheet: launches the flight search for the picked dates.
 */
public class ReturnDateClickListener implements View.OnClickListener {
    public final DiscoverCityFragment fragment;

    public ReturnDateClickListener(DiscoverCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cityPresenter.clearFilters();
    }
}
