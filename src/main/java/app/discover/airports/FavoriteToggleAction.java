/*
 * Action subscribed to the favorited flag that saves it. Status goes to LOADING, the cache then
 * stores the destination id, type and current flag, and FavoriteSaveCallback settles status
 * afterwards. It requires info to be set on the view model.
 */
package app.discover.airports;

import app.discover.common.callback.Action2;

import com.seltedex.android.Constants.NetworkStatus;

public class FavoriteToggleAction implements Action2 {
    public final DestinationFavoriteViewModel viewModel;

    public FavoriteToggleAction(DestinationFavoriteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCall() {
        viewModel.status.setValue(NetworkStatus.LOADING);
        DestinationFavoriteViewModel.getCache(viewModel).setFavorited(
                DestinationFavoriteViewModel.getInfo(viewModel).getDestinationId(),
                DestinationFavoriteViewModel.getInfo(viewModel).getType(),
                viewModel.favorited.getValue(),
                new FavoriteSaveCallback(this));
    }
}
