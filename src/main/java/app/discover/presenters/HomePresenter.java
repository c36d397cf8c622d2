/*
 * Drives the discover home screen. The constructor registers four callbacks on an
 * AirportPickerView model, for the chosen airport, theme results, load state and status, then sets
 * the initial airport, initializes the view and logs discover_home_view. The listener methods open
 * other fragments on the view's BaseActivity: the airport search dialog, the deals screen or a
 * theme screen.
 */
package app.discover.presenters;

import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.themes.Theme;

import app.analytics.events.AnalyticsHelper;
import app.discover.presenter.AirportPickerView;
import app.ui.callbacks.DestinationListener;
import app.discover.listeners.DiscoverSearchFragment;
import app.discover.deals.DiscoverDealsFragment;
import app.discover.departure.AirportSearchOwner;
import app.discover.departure.DiscoverHomeCallbacks;
import app.discover.themes.filters.DiscoverThemesFragment;

public class HomePresenter extends BasePresenter implements DestinationListener {
    public DiscoverHomeCallbacks view;
    public AirportPickerView model;

    public HomePresenter(DepartureAirport airport, DiscoverHomeCallbacks view, AirportPickerView model) {
        // Only the model receives the lifecycle calls from BasePresenter.
        super(model);
        this.view = view;
        this.model = model;
        this.model.fetchAirport(new AirportSelectCallback(this));
        this.model.fetchResultData(new ContentCallback(this));
        this.model.observeLoadState(new StatusCallback(this));
        this.model.observeStatus(new LoadingCallback(this));
        // The initial airport is set only after every callback has been attached.
        this.model.setAirport(airport);
        initializeView();
        AnalyticsHelper.Companion.trackEvent("discover_home_view");
    }

    public static DiscoverHomeCallbacks getHomeView(HomePresenter presenter) {
        return presenter.view;
    }

    public static AirportPickerView getModel(HomePresenter presenter) {
        return presenter.model;
    }

    @Override
    public void clearSelection() {
        // A new search dialog is built on each call. Its BackPressedListener makes a back press
        // run the home view's where-to focus animation.
        DiscoverSearchFragment dialog = new AirportSearchOwner();
        dialog.setScrimClickable(true);
        dialog.setDialogScrimColor();
        dialog.setNavigationEnabled(true);
        dialog.setBackPressListener(new BackPressedListener(this));
        view.getBaseActivity().showFragment(dialog);
    }

    @Override
    public void dismiss() {
        // A new deals fragment is created and shown on every call.
        DiscoverDealsFragment fragment = new DiscoverDealsFragment();
        view.getBaseActivity().showFragment(fragment);
    }

    public final void initializeView() {
        view.initialize();
    }

    @Override
    public void selectAirport(DepartureAirport airport) {
        // Only the model changes here; the view is not touched directly.
        model.setAirport(airport);
    }

    @Override
    public void selectTheme(Theme theme) {
        // The event carries the theme's display name, and then a new themes fragment built for
        // that theme is shown.
        AnalyticsHelper.Companion.trackEvent("discover_home_theme", "theme_name", theme.getDisplayName());
        DiscoverThemesFragment frag = DiscoverThemesFragment.newInstance(theme);
        view.getBaseActivity().showFragment(frag);
    }
}
