/*
 * On click, calls showFilters on the fragment's city presenter, which is read at click time; the
 * clicked view is not used.
 */
package app.discover.filters;

import android.view.View;

/**
 * The "get a room tonight" prompt: opens the hotel search for the city.
 */
public class TertiaryActionClickListener implements View.OnClickListener {
    public final DiscoverCityFragment fragment;

    public TertiaryActionClickListener(DiscoverCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cityPresenter.showFilters();
    }
}
