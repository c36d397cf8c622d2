/*
 * Forwards each Boolean from the city model's search-state fetch to the city view's
 * setDalneLixChecked, with no check of its own.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;

public class BooleanCallback implements ValueConsumer<Boolean> {
    public final CityPresenter presenter;

    public BooleanCallback(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean bool) {
        CityPresenter.getView(presenter).setDalneLixChecked(bool);
    }
}
