/*
 * Click listener that hands each click to FiltersDialogFragment.applyFilters for its owner, which
 * resets the filters, rebinds the groups and notifies the listener.
 */
package app.flights.listeners;

import android.view.View;

public class ApplyFiltersClickListener implements View.OnClickListener {
    public final FiltersDialogFragment owner;

    public ApplyFiltersClickListener(FiltersDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FiltersDialogFragment.applyFilters(owner);
    }
}
