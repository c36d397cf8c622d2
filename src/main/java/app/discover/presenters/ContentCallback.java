/*
 * Hands each DiscoverResponse from the home model's result-data fetch straight to the home view's
 * onThemeDataLoaded.
 */
package app.discover.presenters;

import app.discover.common.callback.ValueConsumer;
import app.discover.model.response.DiscoverResponse;

public class ContentCallback implements ValueConsumer<DiscoverResponse> {
    public final HomePresenter presenter;

    public ContentCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(DiscoverResponse discoverResponse) {
        HomePresenter.getHomeView(presenter).onThemeDataLoaded(discoverResponse);
    }
}
