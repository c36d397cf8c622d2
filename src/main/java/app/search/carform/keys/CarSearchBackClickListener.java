/*
 * Handles the form's back button in two steps. It first hides the soft keyboard from the
 * fragment's targeted edit text, then runs the fragment's own back handling.
 */
package app.search.carform.keys;

import android.view.View;

import com.seltedex.android.search.ui.CarSearchFormFragment;
import com.seltedex.android.util.AndroidUtils;

public final class CarSearchBackClickListener implements View.OnClickListener {
    public final CarSearchFormFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AndroidUtils.hideKeyboard(this.fragment.getTargetedHipEditText());
        this.fragment.onBackPressed();
    }

    public CarSearchBackClickListener(CarSearchFormFragment carSearchFormFragment) {
        this.fragment = carSearchFormFragment;
    }
}
