/*
 * Click handler that closes the filter dialog it was built with by calling that dialog's dismiss
 * method.
 */
package app.hotels.booking;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final HotelFilterDialog fragment;

    public DismissClickListener(HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
