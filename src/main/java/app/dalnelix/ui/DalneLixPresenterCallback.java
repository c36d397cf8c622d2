/*
 * Adapts cache callbacks to EmailAlertsScreen.onFavoritesLoaded. A loaded store passes its valid
 * favorites. Success, error or a null store pass null favorites, and only onError sets the final
 * flag to true.
 */
package app.dalnelix.ui;

import app.discover.autocomplete2.AutoCompleteStore;
import app.discover.cache.empty.EmptyCacheCallback;

public class DalneLixPresenterCallback
        extends EmptyCacheCallback {
    public final EmailAlertsScreen presenter;

    public DalneLixPresenterCallback(final EmailAlertsScreen presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        EmailAlertsScreen.onFavoritesLoaded(this.presenter, null, false);
    }

    @Override
    public void onError() {
        EmailAlertsScreen.onFavoritesLoaded(this.presenter, null, true);
    }

    @Override
    public void onStoreLoaded(final AutoCompleteStore store) {
        if (store != null) {
            EmailAlertsScreen.onFavoritesLoaded(this.presenter, store.getValidFavorites(), false);
        } else {
            // A null store is reported the same way as a plain success.
            this.onSuccess();
        }
    }
}
