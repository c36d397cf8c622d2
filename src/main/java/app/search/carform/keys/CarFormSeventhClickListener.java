package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

/**
 * Opens the drop-off date selection on the car search form when its view is clicked, the same
 * action CarFormThirdClickListener takes.
 */
public final class CarFormSeventhClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onDropoffDateClick();
    }

    public CarFormSeventhClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
