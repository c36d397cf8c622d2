/*
 * Shows recent flight and hotel searches as rows and reacts to a failed deletion. onCreate reads
 * the activity's only-flights and only-hotels extras, registers on the EventBus and starts loader
 * 0. onResume clears the row container, shows the spinner and forces that loader to reload, so the
 * list is rebuilt each time the fragment resumes. onLoadFinished passes the results to
 * showResults, which filters them and then either shows the empty message or adds one inflated row
 * per search, bound as a flight or hotel row. Click and animation handling live in listener
 * classes that receive this fragment.
 */
package com.seltedex.android.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.events.DeleteRecentSearchesErrorEvent;
import com.seltedex.android.flights.data.RecentFlightSearch;
import com.seltedex.android.hotels.data.RecentHotelSearch;
import com.seltedex.android.util.DateUtil;
import com.seltedex.android.util.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchesFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<RecentSearch>> {

    // This is true if the activity's intent has the OnlyDeleteFlights extra.
    protected boolean onlyFlights;
    // This is true if the activity's intent has the OnlyDeleteHotels extra.
    protected boolean onlyHotels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storing any extras.
        if (getActivity().getIntent().getExtras() != null) {
            // Only the presence of each extra matters, not its value.
            if (getActivity().getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteFlights")) {
                onlyFlights = true;
            }
            if (getActivity().getIntent().hasExtra("RecentSearchesActivity.EXTRA.OnlyDeleteHotels")) {
                onlyHotels = true;
            }
        }

        // Registering with the EventBus.
        EventBus.getDefault().register(this);
        // Loader id 0 is the one onResume later fetches with getLoader(0). initLoader must run
        // first, or that lookup returns null.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_searches, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.recent_searches);
        // Existing rows are removed before the reload, so the rows that showRows adds later are
        // not appended after stale ones.
        parent.removeAllViews();

        activity.findViewById(R.id.recent_searches_spinner).setVisibility(View.VISIBLE);
        View emptyView = activity.findViewById(R.id.recent_seaches_empty);
        emptyView.setVisibility(View.GONE);
        // forceLoad runs the loader again even if it already delivered a result, so onLoadFinished
        // fires once more.
        getLoaderManager().getLoader(0).forceLoad();
    }

    @Override
    public Loader<List<RecentSearch>> onCreateLoader(int id, Bundle args) {
        return new RecentSearchesLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<RecentSearch>> loader, List<RecentSearch> results) {
        // getView() returns the view built in onCreateView, and showResults looks up the spinner,
        // empty view and rows inside it.
        View contentView = getView();
        showResults(contentView, results);
    }

    @Override
    public void onLoaderReset(Loader<List<RecentSearch>> loader) {
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate. Without it, the bus would keep a
        // reference to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showResults(View contentView, List<RecentSearch> results) {
        contentView.findViewById(R.id.recent_searches_spinner).setVisibility(View.GONE);
        // The clear-all button is hidden when nothing remains after filtering and shown otherwise.
        // Its listener is attached only in showRows.
        View clearAllButton = contentView.findViewById(R.id.clear_all_recent_searches);

        // Filtering the searches if necessary.
        List<RecentSearch> searches = filterSearches(results);

        // Showing either a No Recent Searches message or the searches themselves.
        if (searches.isEmpty()) {
            View emptyView = contentView.findViewById(R.id.recent_seaches_empty);
            emptyView.setVisibility(View.VISIBLE);
            clearAllButton.setVisibility(View.GONE);
        } else {
            clearAllButton.setVisibility(View.VISIBLE);
            showRows(contentView, searches);
        }
    }

    private void showRows(View recentSearchesView, List<RecentSearch> searches) {
        ViewGroup parent = (ViewGroup) recentSearchesView.findViewById(R.id.recent_searches);
        // Rows are added in list order, and the index lets addRow treat the first row differently.
        for (int i = 0; i < searches.size(); i++) {
            addRow(i, parent, searches.get(i));
        }
        View clearAllView = recentSearchesView.findViewById(R.id.clear_all_recent_searches);
        setClearAllListener(clearAllView);
    }

    private void setClearAllListener(View clearAllView) {
        clearAllView.setOnClickListener(new ClearAllClickListener(this));
    }

    /**
     * The first row's divider is hidden, so only rows after the first show one. Any search that is
     * not a RecentFlightSearch is cast to RecentHotelSearch.
     */
    private void addRow(int index, ViewGroup parent, final RecentSearch search) {
        BaseActivity activity = (BaseActivity) getActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View convertView =
                layoutInflater.inflate(R.layout.row_recent_search, parent, false /* attachToRoot */);
        if (index == 0) {
            convertView.findViewById(R.id.row_divider).setVisibility(View.GONE);
        }
        if (search instanceof RecentFlightSearch) {
            bindFlightRow(activity, convertView, (RecentFlightSearch) search, parent);
            parent.addView(convertView);
        } else {
            bindHotelRow(activity, convertView, (RecentHotelSearch) search, parent);
            parent.addView(convertView);
        }
    }

    /**
     * With only onlyFlights set, a list of a flight, a hotel and a flight keeps the two flights.
     * With both flags set, flight and hotel searches are both kept and other types are dropped.
     * With neither flag set, every search passes. Order is preserved, and the input list is not
     * modified.
     */
    protected List<RecentSearch> filterSearches(List<RecentSearch> searches) {
        List<RecentSearch> filteredSearches = new ArrayList<RecentSearch>();

        for (RecentSearch search : searches) {

            if (onlyFlights && search instanceof RecentFlightSearch) {
                filteredSearches.add(search);
                continue;
            }

            if (onlyHotels && search instanceof RecentHotelSearch) {
                filteredSearches.add(search);
                continue;
            }

            if (onlyFlights || onlyHotels) continue;

            filteredSearches.add(search);
        }

        return filteredSearches;
    }

    private void bindHotelRow(
            BaseActivity activity, View convertView, RecentHotelSearch search, ViewGroup parent) {
        Resources res = getResources();

        ImageView searchTypeIcon = (ImageView) convertView.findViewById(R.id.search_type_icon);
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        TextView text3 = (TextView) convertView.findViewById(R.id.text3);
        View layout = convertView.findViewById(R.id.search_row_layout);

        int guestCount = search.getGuestCount();
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 1 guest and 2 guests get different wording.
        String guestText =
                res.getQuantityString(R.plurals.guests, guestCount, guestCount);
        int roomCount = search.getRoomCount();
        String roomText =
                getResources().getQuantityString(R.plurals.rooms, roomCount, roomCount);
        String checkin = DateUtil.formatDate(activity, search.getCheckIn().getTime());
        String checkout = DateUtil.formatDate(activity, search.getCheckOut().getTime());

        searchTypeIcon.setBackgroundResource(R.drawable.ic_suitcase_blue);
        text1.setText(search.getLocationName());
        // Check-in and check-out are joined with a separator that TextUtil.separator builds from a
        // dash. Guests and rooms are joined with one built from a bullet.
        text2.setText(Joiner.on(TextUtil.separator("-")).join(checkin, checkout));
        text3.setText(Joiner.on(TextUtil.separator("\u2022")).join(guestText, roomText));
        bindHotelClick(activity, search, layout);
    }

    private void bindHotelClick(final BaseActivity activity, final RecentHotelSearch search, View layout) {
        layout.setOnClickListener(new HotelSearchClickListener(this, activity, search));
    }

    private void bindFlightRow(
            BaseActivity activity, View convertView, RecentFlightSearch search, ViewGroup parent) {
        Resources res = getResources();

        ImageView searchTypeIcon = (ImageView) convertView.findViewById(R.id.search_type_icon);
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.text2);
        TextView text3 = (TextView) convertView.findViewById(R.id.text3);
        View layout = convertView.findViewById(R.id.search_row_layout);

        int travelerCount = search.getSearchParams().getPassengerCount();
        String travelerText = res.getQuantityString(
                R.plurals.passengers, travelerCount, travelerCount);
        // The cabin class value is followed by a space and the localized class label.
        String cabinText =
                search.getSearchParams().getCabinClass() + " " + res.getString(R.string.label_class);
        String travelerAndCabinText =
                travelerText + TextUtil.separator("-") + cabinText;

        searchTypeIcon.setBackgroundResource(R.drawable.ic_plane_blue);
        text1.setText(search.getSearchParams().getRouteTitle());
        text2.setText(search.getSearchParams().getDateText(activity));
        text3.setText(travelerAndCabinText);
        bindFlightClick(activity, search, layout);
        // Flight rows are tagged with the search params key, while hotel rows get no tag.
        convertView.setTag(search.getSearchParams().getKey());
    }

    private void bindFlightClick(final BaseActivity activity, final RecentFlightSearch search, View layout) {
        layout.setOnClickListener(new FlightSearchClickListener(this, activity, search));
    }

    /**
     * The onEventMainThread name makes EventBus deliver DeleteRecentSearchesErrorEvent on the main
     * thread, where showing the error through the activity is allowed.
     */
    public void onEventMainThread(DeleteRecentSearchesErrorEvent event) {
        ((BaseActivity) getActivity()).showError(R.string.label_error_deleting_recent_search);
    }

    /**
     * The row slides out to the right over 500 ms. The fade-in animation is handed, unstarted, to
     * RemoveAnimationListener together with the row, and that listener's code runs as the
     * slide-out starts, repeats or ends.
     */
    public void animateRemove(View removedRow) {
        Animation slideOutAnim = AnimationUtils.loadAnimation(
                getActivity(), android.R.anim.slide_out_right);
        slideOutAnim.setDuration(500);
        final Animation fadeInAnim =
                AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        slideOutAnim.setAnimationListener(new RemoveAnimationListener(this, removedRow, fadeInAnim));
        removedRow.startAnimation(slideOutAnim);
    }
}
