package app.flights.listeners;

import android.content.DialogInterface;

/**
 * Dialog-button listener that sends a click from any button index to
 * FiltersDialogFragment.applyFilters for its owner, resetting that dialog's filters.
 */
public class ResetFiltersClickListener implements DialogInterface.OnClickListener {
    public final FiltersDialogFragment owner;

    public ResetFiltersClickListener(FiltersDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FiltersDialogFragment.applyFilters(owner);
    }
}
