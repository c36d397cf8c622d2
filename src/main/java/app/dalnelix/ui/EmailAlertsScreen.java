/*
 * Shows a user's alert settings in four sections: fare alerts, flight deals, other (marketing)
 * notifications and favorited destinations, each with its own spinner, empty and error views.
 * onCreate registers loader 25 (DalneLixLoader) and loader 26 (NotificationLoader), and
 * onCreateView finds the views. onResume calls reload, which resets each section to its spinner,
 * clears the row holders, forces both loaders and fetches favorites through
 * FavoritedDestinationCache. Loader results arrive in onLoadFinished and favorites in
 * bindFavorites via onFavoritesLoaded; each row's switch gets a listener that sends changes back.
 */
package app.dalnelix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.discover.autocomplete2.AutoCompleteItem;
import app.discover.autocomplete2.DiscoveryFavorite;

import com.seltedex.android.R;
import com.seltedex.android.discover.caches.FavoritedDestinationCache;
import com.seltedex.android.flights.farealerts.data.DalneLix;
import com.seltedex.android.flights.farealerts.data.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * All of our fare alerts for a user will be presented to them here.
 */
public final class EmailAlertsScreen extends BaseFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks<List> {
    /* Collect views. */
    public View farealertsEmpty;
    public View farealertsError;
    public View farealertsSpinner;

    public View flightDealsEmpty;
    public View flightDealsError;
    public View flightDealsSpinner;

    public View otherSpinner;
    public View otherError;
    public View otherEmpty;

    public View favoriteSpinner;
    public View favoriteError;
    public View favoriteEmpty;

    /* List container. */
    public RecyclerView fareAlertsRecycler;

    /* Container */
    public ViewGroup flightDealsHolder;
    public ViewGroup otherHolder;
    public ViewGroup favoriteHolder;

    /* All of the Fare alerts for the bound user. */
    public final ArrayList<DalneLix> fareAlerts = new ArrayList<>();
    public final List<Notification> deals = new ArrayList<>();
    public final List<Notification> marketing = new ArrayList<>();


    /**
     * Static entry point for favorites returned by the cache fetch that loadFavorites starts; it
     * only forwards to bindFavorites.
     */
    public static void onFavoritesLoaded(EmailAlertsScreen screen, List favorites, boolean error) {
        screen.bindFavorites(favorites, error);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system attaches the returned view
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_account_farealerts, container, false);

        /* Scrape the views. */
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 25 loads the fare alerts, 26 the notifications. */
        getLoaderManager().initLoader(25, null, this);
        getLoaderManager().initLoader(26, null, this);

        // Needed so that onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Removes any items already in the menu, so this screen shows no menu actions.
        menu.clear();
    }


    @Override
    public void updateActionBar() {
        activity.resetActionBar();
        activity.setTitle(R.string.label_email_alerts);
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Must run before reload or any loader result, because those methods set visibility on these
     * fields directly.
     */
    public final void bindViews(View rootView) {
        favoriteHolder = (ViewGroup) rootView.findViewById(R.id.favorite_holder);
        favoriteError = rootView.findViewById(R.id.favorite_error);
        favoriteEmpty = rootView.findViewById(R.id.favorite_empty);
        favoriteSpinner = rootView.findViewById(R.id.favorite_spinner);

        farealertsEmpty = rootView.findViewById(R.id.farealerts_empty);
        farealertsError = rootView.findViewById(R.id.farealerts_error);
        farealertsSpinner = rootView.findViewById(R.id.farealerts_spinner);

        flightDealsEmpty = rootView.findViewById(R.id.flight_deals_empty);
        flightDealsError = rootView.findViewById(R.id.flight_deals_error);

        otherEmpty = rootView.findViewById(R.id.other_empty);
        otherError = rootView.findViewById(R.id.other_error);


        flightDealsSpinner = rootView.findViewById(R.id.flight_deals_spinner);
        otherSpinner = rootView.findViewById(R.id.other_spinner);

        fareAlertsRecycler = (RecyclerView) rootView.findViewById(R.id.fare_alerts_recycler_view);
        flightDealsHolder = (ViewGroup) rootView.findViewById(R.id.flight_deals_holder);
        otherHolder = (ViewGroup) rootView.findViewById(R.id.other_holder);
    }

    @Override
    public androidx.loader.content.Loader onCreateLoader(final int id, final Bundle savedInstanceState) {
        // Any id other than 25 gets a NotificationLoader, so a new loader id registered in
        // onCreate would also land here.
        if (id == 25) {
            return new DalneLixLoader(activity);
        } else {
            return new NotificationLoader(activity);
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, final List objects) {
        if (loader.getId() == 25) {
            /* We found some fare alerts. Allocate them and attempt to display them. */
            fareAlerts.clear();
            // A null result is the loader's failure and shows the error; entries that are not
            // DalneLix are dropped.
            if (objects != null) {
                for (Object object : objects) {
                    if (object instanceof DalneLix) {
                        DalneLix dalneLix = (DalneLix) object;
                        this.fareAlerts.add(dalneLix);
                    }
                }
                showFareAlerts();
            } else {
                farealertsEmpty.setVisibility(View.GONE);
                farealertsError.setVisibility(View.VISIBLE);
            }
        } else if (loader.getId() == 26) {
            /* We got a notification, validate it's type and handle it accordingly. */
            deals.clear();
            marketing.clear();
            // This branch relies on NotificationLoader returning its emptyNotifications list, not
            // null, when loading fails.
            for (Object object : objects) {
                if (object instanceof Notification) {
                    Notification cur = (Notification) object;
                    // FARE_ALERT notifications, and any type other than DEAL or MARKETING, match
                    // neither test and are dropped.
                    if (cur.getType() == Notification.NotificationType.DEAL) {
                        deals.add(cur);
                    }
                    if (cur.getType() == Notification.NotificationType.MARKETING) {
                        marketing.add(cur);
                    }
                }
            }

            /* Disable spinners and update views. */
            farealertsSpinner.setVisibility(View.GONE);
            flightDealsSpinner.setVisibility(View.GONE);
            otherSpinner.setVisibility(View.GONE);
            updateNotificationViews(objects);
        }
    }

    public final void showFareAlerts() {
        // Only the empty or list state is set here; the fare alerts error view is set by
        // onLoadFinished and updateNotificationViews.
        if (fareAlerts.isEmpty()) {
            farealertsEmpty.setVisibility(View.VISIBLE);
            farealertsError.setVisibility(View.GONE);
        } else {
            farealertsEmpty.setVisibility(View.GONE);
            farealertsError.setVisibility(View.GONE);

            // A new adapter is built for every non-empty result and is handed the fareAlerts list
            // itself.
            DalneLixAdapter adapter = new AccountDalneLixAdapter(activity);
            adapter.setAlerts(fareAlerts);
            fareAlertsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            fareAlertsRecycler.setAdapter(adapter);
        }
    }

    public final void updateNotificationViews(List notifications) {
        // Compared by reference, not by contents. Only the failure sentinel shows the error views,
        // and a failure also marks the fare alerts section as errored. A successful empty result
        // is a different list, so it takes the else branch and shows the empty views.
        if (notifications == NotificationLoader.emptyNotifications) {
            farealertsEmpty.setVisibility(View.GONE);
            flightDealsEmpty.setVisibility(View.GONE);
            otherEmpty.setVisibility(View.GONE);

            farealertsError.setVisibility(View.VISIBLE);
            flightDealsError.setVisibility(View.VISIBLE);
            otherError.setVisibility(View.VISIBLE);
        } else {

            // For example, a result with one DEAL and no MARKETING notification shows one deal row
            // and the other section's empty view.
            if (deals.isEmpty()) {
                flightDealsEmpty.setVisibility(View.VISIBLE);
                flightDealsError.setVisibility(View.GONE);
            } else {
                flightDealsEmpty.setVisibility(View.GONE);
                flightDealsError.setVisibility(View.GONE);
                showDeals();
            }

            if (marketing.isEmpty()) {
                otherEmpty.setVisibility(View.VISIBLE);
                otherError.setVisibility(View.GONE);
            } else {
                otherEmpty.setVisibility(View.GONE);
                otherError.setVisibility(View.GONE);
                showMarketing();
            }
        }
    }

    public final void showDeals() {
        // Rows are appended to flightDealsHolder; reload empties it first, otherwise every reload
        // would add duplicate rows.
        for (int i = 0; i < deals.size(); i++) {
            Notification deal = deals.get(i);

            View dealContainer = LayoutInflater.from(activity).inflate(R.layout.row_deal, null);

            ((TextView) dealContainer.findViewById(R.id.other_title)).setText(deal.getFromCity());

            Switch email = ((Switch) dealContainer.findViewById(R.id.email_switch));
            // The checked state is set before the listener is attached, so filling in the row does
            // not fire an update request.
            email.setChecked(deal.isViaEmail());
            // The three-argument listener with true sends only via_email when this switch is
            // toggled.
            email.setOnCheckedChangeListener(new DalneLixSwitchListener(Notification.NotificationType.DEAL, deal.getId(), true));

            flightDealsHolder.addView(dealContainer);
        }
    }

    public final void showMarketing() {
        for (int i = 0; i < marketing.size(); i++) {
            Notification note = marketing.get(i);

            View otherContainer = LayoutInflater.from(activity).inflate(R.layout.row_other, null);

            Switch email = ((Switch) otherContainer.findViewById(R.id.email_switch));
            // The switch shows as on when either channel is on, and its two-argument listener
            // sends the new state as both via_email and via_push.
            email.setChecked(note.isViaEmail() || note.isViaPush());
            email.setOnCheckedChangeListener(new DalneLixSwitchListener(Notification.NotificationType.MARKETING, note.getId()));

            otherHolder.addView(otherContainer);
        }
    }

    public final void populateFavorites(List<DiscoveryFavorite> favorites) {
        // Unlike showDeals and showMarketing, this method clears its own holder, and a null list
        // gives zero rows.
        favoriteHolder.removeAllViews();
        int size = favorites != null ? favorites.size() : 0;
        for (int i = 0; i < size; i++) {
            DiscoveryFavorite favorite = favorites.get(i);
            View otherContainer = LayoutInflater.from(activity).inflate(R.layout.row_other, null);

            TextView title = (TextView) otherContainer.findViewById(R.id.other_title);

            AutoCompleteItem destination = favorite.getDestination();
            title.setText(destination.getName());

            Switch email = ((Switch) otherContainer.findViewById(R.id.email_switch));
            email.setChecked(favorite.isViaEmail() || favorite.isViaPush());
            email.setOnCheckedChangeListener(new DestinationAlertListener(this, destination));

            favoriteHolder.addView(otherContainer);
        }
    }

    public final void loadFavorites() {
        FavoritedDestinationCache.getInstance().fetchFavorites(new DalneLixPresenterCallback(this));
    }

    public final void bindFavorites(List<DiscoveryFavorite> favorites, boolean error) {
        favoriteSpinner.setVisibility(View.GONE);
        // There are three outcomes: an error shows the error view, a null or empty list without an
        // error shows the empty view, and anything else shows the holder.
        if (error || (favorites == null || favorites.size() == 0)) {
            if (!error) {
                favoriteEmpty.setVisibility(View.VISIBLE);
                favoriteError.setVisibility(View.GONE);
                favoriteHolder.setVisibility(View.GONE);
            } else {
                favoriteError.setVisibility(View.VISIBLE);
                favoriteEmpty.setVisibility(View.GONE);
                favoriteHolder.setVisibility(View.GONE);
            }
        } else {
            favoriteError.setVisibility(View.GONE);
            favoriteEmpty.setVisibility(View.GONE);
            favoriteHolder.setVisibility(View.VISIBLE);
        }
        // Runs in every case, so with an error and a non-null list the rows are still built inside
        // the hidden holder.
        populateFavorites(favorites);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<List> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches all four sections again.
        reload();
    }

    public void reload() {
        farealertsSpinner.setVisibility(View.VISIBLE);
        otherSpinner.setVisibility(View.VISIBLE);
        flightDealsSpinner.setVisibility(View.VISIBLE);
        favoriteSpinner.setVisibility(View.VISIBLE);
        farealertsEmpty.setVisibility(View.GONE);
        otherEmpty.setVisibility(View.GONE);
        favoriteEmpty.setVisibility(View.GONE);
        flightDealsEmpty.setVisibility(View.GONE);
        farealertsError.setVisibility(View.GONE);
        otherError.setVisibility(View.GONE);
        flightDealsError.setVisibility(View.GONE);
        favoriteError.setVisibility(View.GONE);
        favoriteHolder.removeAllViews();
        flightDealsHolder.removeAllViews();
        otherHolder.removeAllViews();

        // These loaders exist because onCreate, which runs before onResume, called initLoader for
        // ids 25 and 26; forceLoad starts a fresh load even when a result is already held.
        getLoaderManager().getLoader(25).forceLoad();
        getLoaderManager().getLoader(26).forceLoad();
        // Favorites are not loaded under a loader id; they come back through
        // DalneLixPresenterCallback.
        loadFavorites();
    }
}
