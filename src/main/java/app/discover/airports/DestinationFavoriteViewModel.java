/*
 * Keeps one destination's favorite flag in step with FavoritedDestinationCache. setOption stores
 * the destination and seeds favorited from the cache. favorited is subscribed to
 * FavoriteToggleAction, which writes the flag to the cache and moves status through LOADING to
 * IDLE or ERROR. A ModelHolder event on EventBus can select the heart when a refresh was requested
 * through setHeartVisible. info must be set through setOption before isFavorite runs or a toggle
 * fires.
 */
package app.discover.airports;

import app.discover.presenter.FavoritesView;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.FilteredValue;
import app.calendar.ModelHolder;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.discover.datatypes.DestinationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DestinationFavoriteViewModel
        extends BaseViewModel
        implements FavoritesView {

    public FavoritedDestinationCache cache;
    public DestinationInfo info;
    public FilteredValue<NetworkStatus> status = new FilteredValue<>(NetworkStatus.IDLE, false);
    public FilteredValue<Boolean> favorited = new FilteredValue<>(false, false);

    /**
     * Set by setHeartVisible and consumed by the next ModelHolder event, which clears it again.
     */
    public boolean refreshPending = false;

    public DestinationFavoriteViewModel() {
        this(FavoritedDestinationCache.getInstance());
    }

    public DestinationFavoriteViewModel(FavoritedDestinationCache cache) {
        this.cache = cache;

        // The subscription and EventBus registration happen here once per instance; onDestroy
        // undoes the EventBus part.
        subscribeEvents();
    }

    public static DestinationInfo getInfo(DestinationFavoriteViewModel viewModel) {
        return viewModel.info;
    }

    public static FavoritedDestinationCache getCache(DestinationFavoriteViewModel viewModel) {
        return viewModel.cache;
    }

    @Override
    public boolean isFavorite() {
        // Reads the cache directly by destination id, so it requires info to have been set through
        // setOption.
        return cache.isFavorited(info.getDestinationId());
    }

    public final void subscribeEvents() {
        favorited.subscribe(this, new FavoriteToggleAction(this));
        // greenrobot EventBus throws if the same object registers twice, so this must run only
        // once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getDestinationName() {
        return info.getDestinationName();
    }

    @Override
    @SuppressWarnings("SameParameterValue")
    public void setHeartVisible(boolean visible) {
        refreshPending = visible;
    }

    @Override
    public void setHeartSelected(boolean selected) {
        // Uses the single-argument setValue, unlike setOption and FavoriteSaveCallback, which pass
        // false as a second argument.
        favorited.setValue(selected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void observeFavorite(ValueConsumer<Boolean> callback) {
        favorited.subscribe(this, new FavoriteFlagDispatch(this, callback));
    }

    @Override
    public void observeNetworkStatus(ValueConsumer<NetworkStatus> callback) {
        status.subscribe(this, new FavoriteStatusDispatch(this, callback));
    }

    @Override
    public DestinationInfo getOption() {
        return info;
    }

    @Override
    public void setOption(DestinationInfo info) {
        this.info = info;
        // Seeds favorited from the cache after info is replaced, so the flag matches the stored
        // state of the new destination.
        favorited.setValue(isFavorite(), false);
    }

    @SuppressWarnings("unused")
    public static class DestinationInfo {
        public String destinationId;
        public String destinationName;
        public DestinationType type;

        public DestinationInfo(String destinationId, String destinationName, DestinationType type) {
            this.destinationId = destinationId;
            this.destinationName = destinationName;
            this.type = type;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public DestinationType getType() {
            return type;
        }
    }

    @Subscribe
    public void onEventMainThread(ModelHolder ev) {
        // Acts only when a refresh was requested. It selects the heart and then clears the
        // request, so later events do nothing.
        if (refreshPending) {
            favorited.setValue(true);
            setHeartVisible(false);
        }
    }
}
