/*
 * Handles the enter key in the car search form: it sets an empty airport through the view model,
 * then reapplies the fragment's current search state.
 */
package app.search.carform.keys;

import android.view.KeyEvent;
import android.view.View;

import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarSearchKeyListener implements View.OnKeyListener {
    public final CarSearchFormFragment fragment;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only react when the enter key is released.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_ENTER) {
            // Returning false leaves other keys, and the enter key press itself, to default
            // handling.
            return false;
        }
        // The BasicAirport is built with null fields and the constant 7. The fragment's
        // suggestions flag is passed along.
        fragment.getCarSearchVM().setAirport(new CarSearch.BasicAirport(null, null, null, 7, null), fragment.getCarSearchState(), fragment.getSuggestionsEnabled());
        fragment.getCarSearchVM().setSearchState(fragment.getCarSearchState());
        // Returning true consumes the key release.
        return true;
    }

    public CarSearchKeyListener(CarSearchFormFragment fragment) {
        this.fragment = fragment;
    }
}
