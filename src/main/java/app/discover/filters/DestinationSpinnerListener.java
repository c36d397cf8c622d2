/*
 * Maps a spinner selection to the destination at the same index and passes it to the city
 * presenter's selectDestination. destinations is a raw List, so its entries must be
 * SimplifiedDestination objects in the same order as the spinner's items; otherwise the cast or
 * the lookup throws.
 */
package app.discover.filters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.util.NoOpItemSelectedListener;

import com.seltedex.android.discover.datatypes.SimplifiedDestination;

import java.util.List;

public class DestinationSpinnerListener extends NoOpItemSelectedListener {

    public final DiscoverCityFragment presenter;
    public final List destinations;
    public final Spinner spinner;

    public DestinationSpinnerListener(DiscoverCityFragment presenter,
                                      List destinations, Spinner spinner) {
        this.presenter = presenter;
        this.destinations = destinations;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        SimplifiedDestination d = (SimplifiedDestination) destinations.get(position);
        presenter.cityPresenter.selectDestination(d);

        spinner.setSelection(position);
    }
}
