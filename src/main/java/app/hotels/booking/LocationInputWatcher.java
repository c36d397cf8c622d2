/*
 * Reacts to edits in the filter dialog's address box by showing the clear control while there is
 * text and hiding it when the box is empty. Emptying the box also clears a stored location input
 * in the shared Filters and refreshes the dialog; typing new text does not touch the filter.
 */
package app.hotels.booking;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.seltedex.android.hotels.data.filters.Filters;

public class LocationInputWatcher implements TextWatcher {

    public final HotelFilterDialog fragment;

    public LocationInputWatcher(final HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        final boolean empty = (s.length() == 0);
        // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift as
        // text comes and goes.
        HotelFilterDialog.getPoiClearView(fragment).setVisibility(empty ? View.INVISIBLE :
                View.VISIBLE);
        if(empty) {
            // The write and refresh are skipped when the stored input is already empty.
            if (!Filters.get().distanceFromPOIFilter.getLocationInput().isEmpty()) {
                Filters.get().distanceFromPOIFilter.setLocationInput(s.toString());
                fragment.refresh();
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
