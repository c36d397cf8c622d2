/*
 * Opens the pickup time selection on the car search form when its view is clicked, the same action
 * CarFormEighthClickListener takes.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarFormFourthClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onPickupTimeClick();
    }

    public CarFormFourthClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
