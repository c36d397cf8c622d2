/*
 * Runnable that, when run, tells the held DiscoverHomeFragment's airport presenter to clear its
 * selection.
 */
package app.discover.departure;

public class RefreshRunnable implements Runnable {
    public final DiscoverHomeFragment controller;

    public RefreshRunnable(DiscoverHomeFragment discoverFragment) {
        this.controller = discoverFragment;
    }

    @Override
    public void run() {
        controller.airportPresenter.clearSelection();
    }
}
