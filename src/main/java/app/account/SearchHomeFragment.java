/*
 * Builds the search tab: a header tied to the scroll view that hands over to a condensed copy as
 * the page scrolls, four child section fragments, and a connect section. Child fragments are added
 * once and found again by tag after a restore. Between onStart and onStop, view-model streams are
 * pushed into the sections on the main thread, and the trips job may be started. Clicks open the
 * search form for a trip type or the auth screen, and a successful auth result hides the connect
 * section.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.home.BookItAgainFragment;
import com.seltedex.android.home.RecentSearchesFragment;
import com.seltedex.android.home.SavedOptionsFragment;
import com.seltedex.android.home.UpcomingTripsFragment;
import com.seltedex.android.home.WelriRiaAuthActivity;
import com.seltedex.android.home.data.DashboardViewModel;
import com.seltedex.android.home.ui.SearchHeaderView;
import com.seltedex.android.search.ui.IntegratedSearchActivity;

import app.base.BaseFragment;
import app.experiments.DashboardAnalyticsKt;
import app.experiments.TravelLinksKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Root of the search tab (the dashboard): the search header with its condensed copy that takes
 * over when the page scrolls, the upcoming trips carousel, the connect-WelriRia section, recent
 * searches, saved hotels and book it again. Recent searches and saved hotels come from the trips
 * job through DashboardStateHolder.
 */
public class SearchHomeFragment extends BaseFragment
        implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Marks the auth screen's result so onActivityResult can tell it from other results.
     */
    public static final int REQUEST_WELRIRIA_AUTH = 7031;

    /**
     * Owns the section streams and states; the bookings fragment reports its loading state into
     * it.
     */
    public final DashboardViewModel viewModel = new DashboardViewModel();
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Set in onCreateView and used by the scroll listener, so scroll events must not arrive before
     * the view exists.
     */
    public SearchHeaderView headerView;
    public View connectSection;

    public UpcomingTripsFragment upcomingTripsFragment;
    public RecentSearchesFragment recentSearchesFragment;
    public SavedOptionsFragment savedOptionsFragment;
    public BookItAgainFragment bookItAgainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the header and the condensed header are looked up in this layout, so their ids must
        // stay in it.
        View view = inflater.inflate(R.layout.fragment_search_home, container, false);

        NestedScrollView scrollView = view.findViewById(R.id.search_home_scroll);
        headerView = view.findViewById(R.id.search_header);
        View condensedHeader = view.findViewById(R.id.search_condensed_header);
        // The header gets the scroll view and the condensed header before scroll events start,
        // since updateHeaderScroll relies on both.
        headerView.setScrollView(scrollView);
        headerView.setCondensedHeaderView(condensedHeader);
        scrollView.setOnScrollChangeListener(this);

        // The condensed header is the search form's action bar without its close button.
        condensedHeader.findViewById(R.id.close).setVisibility(View.GONE);
        // The condensed header's three toggles open the same forms as the matching header buttons.
        condensedHeader.findViewById(R.id.ab_flights_toggle).setOnClickListener(this);
        condensedHeader.findViewById(R.id.ab_hotels_toggle).setOnClickListener(this);
        condensedHeader.findViewById(R.id.ab_cars_toggle).setOnClickListener(this);

        headerView.findViewById(R.id.header_flights_search).setOnClickListener(this);
        headerView.findViewById(R.id.header_hotels_search).setOnClickListener(this);
        headerView.findViewById(R.id.container_header_cars_search).setOnClickListener(this);
        headerView.findViewById(R.id.search_chippy).setOnClickListener(this);

        connectSection = view.findViewById(R.id.connect_welriria_section);
        connectSection.setOnClickListener(this);
        // Visibility is read from the link flag each time the view is built; a successful auth
        // result hides the section later on.
        connectSection.setVisibility(TravelLinksKt.isWelririaLinkedNowFlag() ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The fragment manager recreates children after a restore, so they are added only on a
        // fresh start, to avoid duplicates; commitNow attaches them before this method returns.
        if (savedInstanceState == null) {
            upcomingTripsFragment = new UpcomingTripsFragment();
            recentSearchesFragment = new RecentSearchesFragment();
            savedOptionsFragment = new SavedOptionsFragment();
            bookItAgainFragment = new BookItAgainFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.dashboard_upcoming_trips_container, upcomingTripsFragment, UpcomingTripsFragment.Companion.getTAG())
                    .add(R.id.dashboard_recent_searches_container, recentSearchesFragment, "RecentSearchesFragment")
                    .add(R.id.dashboard_saved_options_container, savedOptionsFragment, "SavedOptionsFragment")
                    .add(R.id.dashboard_book_it_again_container, bookItAgainFragment, "BookItAgainFragment")
                    .commitNow();
        } else {
            // The tags must match the ones used when the children were added, or these lookups
            // return null.
            upcomingTripsFragment = (UpcomingTripsFragment) fragmentManager.findFragmentByTag(UpcomingTripsFragment.Companion.getTAG());
            recentSearchesFragment = (RecentSearchesFragment) fragmentManager.findFragmentByTag("RecentSearchesFragment");
            savedOptionsFragment = (SavedOptionsFragment) fragmentManager.findFragmentByTag("SavedOptionsFragment");
            bookItAgainFragment = (BookItAgainFragment) fragmentManager.findFragmentByTag("BookItAgainFragment");
        }
        // Runs in both branches, so a restored bookings fragment also reports its state into the
        // view model.
        bookItAgainFragment.setLoadingCallback(viewModel::setBookingsState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subjects replay their latest value, so the sections fill at once and then follow
        // the trips job.
        subscriptions.add(viewModel.observeRecentSearches()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searches -> {
                    // A child without a view cannot show data, so that value is skipped.
                    if (recentSearchesFragment != null && recentSearchesFragment.getView() != null) {
                        recentSearchesFragment.setRecentSearches(searches);
                    }
                }));
        subscriptions.add(viewModel.observeSavedHotels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedHotels -> {
                    if (savedOptionsFragment != null && savedOptionsFragment.getView() != null) {
                        savedOptionsFragment.setSavedHotels(savedHotels);
                    }
                }));
        subscriptions.add(viewModel.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Each state value is given to both the recent searches and the saved hotels
                    // section.
                    viewModel.setRecentSearchesState(state);
                    viewModel.setSavedHotelsState(state);
                }));

        // The trips job starts only when the view model asks for a refresh and the host is a
        // BaseActivity; any other host gets no refresh.
        if (viewModel.shouldRefresh() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startTripsJob();
        }
    }

    @Override
    public void onStop() {
        // clear, not dispose, keeps the container usable, so the next onStart can subscribe again.
        subscriptions.clear();
        super.onStop();
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset matters; the header uses it to switch between its full and
        // condensed forms.
        headerView.updateHeaderScroll(scrollY);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The search chip opens the flight form, like the flight buttons.
        if (id == R.id.header_flights_search || id == R.id.ab_flights_toggle || id == R.id.search_chippy) {
            openSearchForm(IntegratedSearchActivity.SEARCH_TYPE.FLIGHT);
        } else if (id == R.id.header_hotels_search || id == R.id.ab_hotels_toggle) {
            openSearchForm(IntegratedSearchActivity.SEARCH_TYPE.HOTEL);
        } else if (id == R.id.container_header_cars_search || id == R.id.ab_cars_toggle) {
            openSearchForm(IntegratedSearchActivity.SEARCH_TYPE.CAR);
        } else if (id == R.id.connect_welriria_section) {
            // The click is tracked before the auth screen opens.
            DashboardAnalyticsKt.trackDashboardClick("welriria");
            startActivityForResult(new Intent(getActivity(), WelriRiaAuthActivity.class), REQUEST_WELRIRIA_AUTH);
        }
    }

    public void openSearchForm(IntegratedSearchActivity.SEARCH_TYPE searchType) {
        // A fragment that is detached has no activity to start from, so the click does nothing.
        if (getActivity() == null) {
            return;
        }
        Intent intent = IntegratedSearchActivity.Companion.createIntent(getActivity(), searchType);
        startActivity(intent);
        // Zero animation resources turn off the transition animation into the search form.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request with the result code WelriRiaAuthActivity reports hides the section;
        // any other result leaves it as it is.
        if (requestCode == REQUEST_WELRIRIA_AUTH && resultCode == WelriRiaAuthActivity.getResultCode()) {
            connectSection.setVisibility(View.GONE);
            if (upcomingTripsFragment != null) {
                upcomingTripsFragment.trackWelriRiaConnect();
            }
        }
    }
}
