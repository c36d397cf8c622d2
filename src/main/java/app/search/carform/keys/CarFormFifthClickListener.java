/*
 * Opens the drop-off time selection on the car search form when its view is clicked, the same
 * action CarFormNinthClickListener takes.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;

public final class CarFormFifthClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onDropoffTimeClick();
    }

    public CarFormFifthClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
