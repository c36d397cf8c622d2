package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

/**
 * Opens the pickup date selection on the car search form when its view is clicked, the same action
 * CarFormSixthClickListener takes.
 */
public final class CarFormSecondClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onPickupDateClick();
    }

    public CarFormSecondClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
