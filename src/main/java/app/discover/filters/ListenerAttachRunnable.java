/*
 * Attaches the given selection listener to the spinner only when run, so posting this runnable
 * delays the attachment until the runnable is executed. The listener therefore sees no selection
 * events from before that point.
 */
package app.discover.filters;

import android.widget.Spinner;

import app.util.NoOpItemSelectedListener;

public class ListenerAttachRunnable implements Runnable {

    public final DiscoverCityFragment   presenter;
    public final Spinner                spinner;
    public final NoOpItemSelectedListener listener;

    public ListenerAttachRunnable(DiscoverCityFragment presenter, Spinner spinner,
                           NoOpItemSelectedListener listener) {
        this.presenter = presenter;
        this.spinner = spinner;
        this.listener = listener;
    }

    @Override
    public void run() {
        spinner.setOnItemSelectedListener(listener);
    }
}
