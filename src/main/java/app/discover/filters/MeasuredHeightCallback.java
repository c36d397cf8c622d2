/*
 * Stores the measured height of the watched view, which is known once layout has run, in the city
 * fragment's calendarOffset field.
 */
package app.discover.filters;

import android.view.View;

import app.discover.common.LayoutWatcher;

public class MeasuredHeightCallback implements LayoutWatcher.Callback {
    public final DiscoverCityFragment presenter;

    public MeasuredHeightCallback(DiscoverCityFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLayout(View view) {
        this.presenter.calendarOffset = view.getMeasuredHeight();
    }
}
