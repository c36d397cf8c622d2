/*
 * Forwards a tap on the sort button to the static HotelResultsFragment.onSortClicked, passing the
 * fragment captured at construction.
 */
package app.hotels.booking;

import android.view.View;

import com.seltedex.android.hotels.ui.HotelResultsFragment;

public class SortButtonListener implements View.OnClickListener {

    public final HotelResultsFragment fragment;

    public SortButtonListener(final HotelResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        HotelResultsFragment.onSortClicked(fragment);
    }
}
