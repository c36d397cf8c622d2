/*
 * A click handler that toggles the details fragment's date editor; it does not reload anything
 * itself.
 */
package app.hotels.booking;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final HotelInfoFragment detailsFragment;

    public RetryClickListener(HotelInfoFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onClick(View v) {
        detailsFragment.toggleDateEditor();
    }
}
