/*
 * Starts the car search when its view is clicked, by handing the click to the form fragment's
 * search action, with no state of its own.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarFormFirstClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onSearchClick();
    }

    public CarFormFirstClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
