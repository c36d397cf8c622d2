/*
 * Copies a selection from an adapter view to a second spinner. The position check skips
 * setSelection when the spinner already shows that item.
 */
package app.discover.filters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.util.NoOpItemSelectedListener;

public class SpinnerSyncListener extends NoOpItemSelectedListener {

    public final DiscoverCityFragment presenter;
    public final Spinner             spinner;

    public SpinnerSyncListener(DiscoverCityFragment presenter, Spinner spinner) {
        this.presenter = presenter;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (spinner.getSelectedItemPosition() != position) {
            spinner.setSelection(position);
        }
    }
}
