/*
 * Adds a single refresh request to the lifecycle-aware view contract.
 */
package app.flights.results.view;

import app.discover.presenter.LifecycleView;

public interface ResultsActions extends LifecycleView {

    void refresh();

}
