/*
 * When the watched view loses focus, copies the fragment's current car search state into the car
 * search view model; gaining focus does nothing.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarSearchFocusListener implements View.OnFocusChangeListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        // This runs on every loss of focus, even when the state has not changed.
        this.fragment.getCarSearchVM().setSearchState(this.fragment.getCarSearchState());
    }

    public CarSearchFocusListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
