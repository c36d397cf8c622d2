/*
 * On click, hands the fragment's filters field to the city presenter's applyFilters, reading both
 * at click time so the latest filters are used.
 */
package app.discover.filters;

import android.view.View;

/**
 * "Try again" on the error status: runs the fare search again with the current filters.
 */
public class PrimaryActionClickListener implements View.OnClickListener {
    public final DiscoverCityFragment fragment;

    public PrimaryActionClickListener(DiscoverCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cityPresenter.applyFilters(fragment.filters);
    }
}
