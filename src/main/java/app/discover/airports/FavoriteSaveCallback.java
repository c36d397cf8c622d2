/*
 * Completion callback for a favorite save started by FavoriteToggleAction. On success it re-reads
 * the flag from the cache into favorited and sets status IDLE. On error it sets ERROR and leaves
 * favorited as the user set it.
 */
package app.discover.airports;

import app.discover.cache.empty.EmptyCacheCallback;

import com.seltedex.android.Constants.NetworkStatus;

public class FavoriteSaveCallback extends EmptyCacheCallback {
    public final FavoriteToggleAction parent;

    public FavoriteSaveCallback(FavoriteToggleAction parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.viewModel.favorited
                .setValue(parent.viewModel.isFavorite(), false);
        parent.viewModel.status.setValue(NetworkStatus.IDLE);
    }

    @Override
    public void onError() {
        parent.viewModel.status.setValue(NetworkStatus.ERROR);
    }
}
