/*
 * Maps the loading flag to VISIBLE when true and INVISIBLE when false. INVISIBLE keeps the view's
 * layout space, unlike GONE.
 */
package app.discover.presenters;

import android.view.View;

import app.discover.common.callback.ValueConsumer;

public class VisibilityCallback implements ValueConsumer<Boolean> {
    public final HomeAirportPresenter presenter;

    public VisibilityCallback(HomeAirportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean visibility) {
        HomeAirportPresenter.getView(presenter).applyVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }
}
