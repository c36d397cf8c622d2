/*
 * Shows a hotel search on a tablet: a sortable list of hotels beside a pager of details for the
 * selected hotel, with an optional event header that reorders the list around one event. onCreate
 * reads the search from the Intent, then either starts a loader or reuses
 * HotelResultsHolder.currentResults. Both routes end in showHotelResults, which assigns price
 * quartiles, sorts, wires the sort buttons, fills the list through displayHotels or
 * showEventHotels, and calls selectHotel. selectHotel rebuilds the pager and book button and
 * requests details through the shared DetachableResultReceiver, whose callbacks reach onResult and
 * are posted to a background HandlerThread. Fields such as selectedHotel, hotelIdentifier and
 * activeSort are shared state that several of these steps rewrite.
 */
package com.seltedex.android.hotels.ui.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.flights.ui.SummaryFragment;
import com.seltedex.android.hotels.model.ChainHelper;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.data.sorts.DistanceComparator;
import com.seltedex.android.hotels.data.sorts.PriceComparator;
import com.seltedex.android.hotels.model.sort.RankComparator;
import com.seltedex.android.hotels.ui.BookDialogFragment;
import com.seltedex.android.hotels.ui.HotelListFragment;
import com.seltedex.android.hotels.ui.HotelPagerAdapter2;
import com.seltedex.android.hotels.ui.HotelResultsHolder;
import com.seltedex.android.hotels.ui.HotelResultsLoader;
import com.seltedex.android.hotels.ui.PagerIndicatorView;
import com.seltedex.android.util.Analytics;
import com.seltedex.android.util.BitmapCache;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.EventInfo;
import com.seltedex.android.util.DetachableResultReceiver.ResultListener;
import com.seltedex.android.util.UnitPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

public final class TabletHotelsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, ResultListener {
    /**
     * Hotel whose details fill the pager and title; showHotelResults, showEventHotels and
     * selectHotel all replace it, and selectHotel reads the old value for analytics before
     * overwriting it.
     */
    private Hotel selectedHotel;

    /**
     * Created in onCreate with Collections.synchronizedSet, so each single call is synchronized;
     * iterating over it still needs a lock on the set itself.
     */
    protected Set loadedHotels; 
    protected ArrayList bestList;
    /**
     * Hotel identifiers (Strings) that make up the list; onCreate guarantees it is non-null and
     * holds at least the requested hotel's identifier.
     */
    protected ArrayList hotelList;
    protected String hotelIdentifier;
    protected View contentView;
    protected String searchIdentifier;
    protected ListView hotelListView;
    protected BitmapCache imageCache;
    protected boolean showListButton;
    protected Handler handler;
    protected Looper looper;
    protected List eventList;
    protected String where, checkIn, checkOut;
    protected int passengers, rooms;
    /**
     * Sort code passed to HotelListFragment.comparatorFor and updateSortButtons: 1 price, 4
     * ecstasy, 5 popularity, 6 rating, and 7 for the event-distance order, which selects no
     * button.
     */
    protected int activeSort;
    /**
     * Receives hotel-detail and image results; it is parceled into saved state so it survives
     * activity recreation, and this activity listens to it only between onResume and onPause.
     */
    protected DetachableResultReceiver statusReceiver;
    protected ViewPager viewPager;
    protected HotelPagerAdapter2 pagerAdapter;
    private PagerIndicatorView pagerIndicator;

    // Background drawables for various price cells
    protected Drawable greenPriceBackground;
    protected Drawable bluePriceBackground;
    protected Drawable redPriceBackground;

    // Sort buttons
    protected Button ecstasySortButton;
    protected Button priceSortButton;
    protected Button popularitySortButton;
    protected Button ratingSortButton;
    
    /**
     * Reset by every showHotelResults call: maxTopPrice takes the highest price in quartile 1 and
     * minBottomPrice the lowest in quartile 3.
     */
    private float maxTopPrice = 0;
    private float minBottomPrice = Float.MAX_VALUE;

    @Override
    public final void onLoadFinished(final Loader loader, final Object result) {
        // Only reached through the loader started in onCreate, so the result is the HotelResults
        // for searchIdentifier.
        final HotelResults hr = (HotelResults)result;
        showHotelResults(hr);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both the progress view and the tablet UI; showHotelResults swaps their
        // visibility once data is available.
        setContentView(R.layout.activity_hotels_tablet);
        // In portrait, don't show the list pane
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only the list pane is hidden; the pager and the rest of the tablet UI still show in
            // portrait.
            findViewById(R.id.list_ui_tablet).setVisibility(View.GONE);
        }

        // Defaults apply when the extra is missing: 2 guests and 1 room.
        passengers = getIntent().getIntExtra("com.seltedex.android.hotels.PAX", 2);
        rooms = getIntent().getIntExtra("com.seltedex.android.hotels.ROOMS", 1);
        searchIdentifier = getIntent().getStringExtra("com.seltedex.android.hotels.SEARCH_IDEN");
        where = getIntent().getStringExtra("com.seltedex.android.hotels.WHERE");
        checkIn = getIntent().getStringExtra("com.seltedex.android.hotels.IN");
        checkOut = getIntent().getStringExtra("com.seltedex.android.hotels.OUT");
        showListButton = getIntent().getBooleanExtra("com.seltedex.android.hotels.extra.LIST_BUTTON", false);
        bestList = getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.BEST_LIST");
        hotelList = getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.HOTEL_LIST");
        hotelIdentifier = getIntent().getStringExtra("com.seltedex.android.extra.HOTEL_IDEN");

        //If hotelList isn't passed in, then create one with just the selected hotel
        if(hotelList == null){
            hotelList = new ArrayList();
            hotelList.add(hotelIdentifier);
        }

        // Restore state if we are being recreated
        if (savedInstanceState != null) {
            activeSort = savedInstanceState.getInt("com.seltedex.android.state.ACTIVE_SORT");
            // A bad or missing parcel leaves statusReceiver null, and the check below then creates
            // a fresh one.
            try {
                statusReceiver =
                        (DetachableResultReceiver)savedInstanceState.getParcelable(
                                "com.seltedex.android.state.STATUS_RECEIVER");
            } catch (final Exception e) { }
        } else if (eventList == null || eventList.size() == 0) {
            // On a fresh start the default sort is 4 (the ecstasy button); 7 is the event-distance
            // order.
            activeSort = 4;
        } else {
            activeSort = 7;
        }

        // If the status receiver was not correctly restored, nuke and recreate it.
        if (statusReceiver == null) {
            statusReceiver = new DetachableResultReceiver();
        }

        // Kill Book dialog
        final BookDialogFragment bdf = (BookDialogFragment)getSupportFragmentManager().
                findFragmentByTag("com.seltedex.android.hotels.BOOK_DIALOG_FRAGMENT");
        // A book dialog restored by the FragmentManager after recreation is dismissed rather than
        // shown again.
        if (bdf != null) {
           bdf.dismiss();
        }

        final Resources resources = getResources();
        greenPriceBackground = resources.getDrawable(R.drawable.greenpricebg);
        bluePriceBackground = resources.getDrawable(R.drawable.bluepricebg);
        redPriceBackground = resources.getDrawable(R.drawable.redpricebg);
        // Must exist before any background task is posted, since the handler thread may use it.
        loadedHotels = Collections.synchronizedSet(new HashSet());
        
        // Three megabytes for decoded images; evictAll in onDestroy releases them.
        imageCache = new BitmapCache((1024 * 1024 * 3) /* 3mb */);
        
        // Look up the events passed in by identifier
        final ArrayList<String> someEventList = 
                getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.EVENT_LIST");
        // Events can only be resolved when cached results carrying an event map exist; otherwise
        // eventList stays null and no event header is shown.
        if (someEventList != null && HotelResultsHolder.currentResults != null
                && HotelResultsHolder.currentResults.events != null) {
            eventList = new ArrayList<EventInfo>();
            for (final String eventIdentifier : someEventList) {
                // Each identifier is looked up in the cached event map, and the list keeps the
                // Intent's order, which bindEventHeader pages through.
                eventList.add((EventInfo)HotelResultsHolder.currentResults.events.getEventMap().get(eventIdentifier));
            }
        }
        
        // Background thread
        final HandlerThread worker = new HandlerThread("BackgroundWorker");
        // Daemon, so the thread does not keep the process alive; onDestroy also quits its looper.
        worker.setDaemon(true);
        worker.start();
        looper = worker.getLooper();
        handler = new Handler(looper);

        // Are we restoring state? Or do we need to request remote data?.
        final HotelResults hr = HotelResultsHolder.currentResults;
        // A fresh load is needed when nothing is cached or the cache belongs to another search; a
        // null searchIdentifier makes equals false, so it also loads.
        if (hr == null || !hr.searchIdentifier.equals(searchIdentifier)) {
            // Loader id 0 is the only loader here; onCreateLoader ignores the id and builds a
            // HotelResultsLoader for searchIdentifier.
            getSupportLoaderManager().initLoader(0, Bundle.EMPTY, this);
        } else {
            // We're restoring state.
            showHotelResults(hr);
        }

    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Select the first navigation item
        getActionBar().setSelectedNavigationItem(0);
        // Paired with onPause, so onResult only runs on this activity while it is in the
        // foreground.
        statusReceiver.setListener(this);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        statusReceiver.setListener(null);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the background thread; runnables still queued on handler are
        // dropped.
        looper.quit();
        imageCache.evictAll();
    }

    @Override
    public final CharSequence getSubtitle() {
        return null;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the pending detail requests keep the same receiver across recreation.
        outState.putParcelable("com.seltedex.android.state.STATUS_RECEIVER", statusReceiver);
        outState.putInt("com.seltedex.android.state.ACTIVE_SORT", activeSort);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.hotel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            
            case R.id.menu_map:
                // Opens the hotel search screen via an action string; FLAG_ACTIVITY_CLEAR_TOP
                // removes activities above an existing instance of it.
                final Intent hotels = new Intent("com.seltedex.android.intent.action.HOTELSEARCH");
                hotels.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                hotels.putExtra("com.seltedex.android.extra.HOTEL_IDEN",
                        selectedHotel != null ? selectedHotel.getIdentifier() : hotelIdentifier);
                startActivity(hotels);
                return true;
                
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final Loader onCreateLoader(final int id, final Bundle args) {
        return new HotelResultsLoader(this, searchIdentifier);
    }

    @Override
    public final void onLoaderReset(final Loader loader) {
        // Drop result
        hotelListView.setAdapter(null);
    }
    
    private void showHotelResults(final HotelResults hr) {
        // Stores the results globally so a later onCreate with the same searchIdentifier can skip
        // the loader.
        HotelResultsHolder.currentResults = hr;
        // Hide the progress layout, and show the results layout.
        findViewById(R.id.progresslayout).setVisibility(View.GONE);
        findViewById(R.id.tablet_ui).setVisibility(View.VISIBLE);

        // Page viewer
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        pagerIndicator = (PagerIndicatorView)findViewById(R.id.pagerindicator);

        final String requestedIdentifier = getIntent().getStringExtra("com.seltedex.android.extra.HOTEL_IDEN");
        selectedHotel = (Hotel)HotelResultsHolder.currentResults.hotels.get(requestedIdentifier);
        // The Intent's hotel may be absent from these results; the first entry of hotelList is
        // used instead.
        if(selectedHotel == null){
            //this is possible on a subsequent search that doesn't
            //contain this hotel
            selectedHotel = (Hotel)HotelResultsHolder.currentResults.hotels.get(hotelList.get(0));
        }

        // set the title to be the hotel name
        final TextView titleTextView = (TextView)findViewById(R.id.titletextview);
        titleTextView.setText(selectedHotel.getName());

        // Set up the listview of hotels on the left-hand side
        hotelListView = (ListView)findViewById(R.id.hotel_list);
        // showListButton decides whether the sort buttons are visible.
        if (showListButton) {
            findViewById(R.id.hotelsorts).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hotelsorts).setVisibility(View.GONE);
        }

        // Event header
        boolean eventHeader = false;
        if (eventList != null && eventList.size() > 0) {
            findViewById(R.id.event_header).setVisibility(View.VISIBLE);

            // Bind
            final View leftButton = findViewById(R.id.leftwedgebutton);
            final View rightButton = findViewById(R.id.rightwedgebutton);
            final TextView line1 = (TextView)findViewById(R.id.event_line1);
            final TextView line2 = (TextView)findViewById(R.id.event_line2);
            final TextView line3 = (TextView)findViewById(R.id.event_line3);
            // Starts the header at event 0; its arrows then page through eventList via
            // bindEventHeader.
            bindEventHeader(this, leftButton, rightButton, line1, line2, line3, eventList, 0);
            
            eventHeader = true;
        } else{
            findViewById(R.id.event_header).setVisibility(View.GONE);
        }

        // how many hotels should be highlighted in the top list?
        int showBestPrices = 0;
        // Highlight count: the size of bestList when given, otherwise 8 when the sort buttons
        // show, otherwise 0.
        if (bestList != null) {
            showBestPrices = bestList.size();
        } else{
            if(showListButton){
                showBestPrices = 8;
            }
        }

        // Turn the hotelList into a list of hotels for sorting
        maxTopPrice = 0;
        minBottomPrice = Float.MAX_VALUE;
        final List<Hotel> hi = new ArrayList<Hotel>(hotelList.size());
        for (final String hotelIden : (ArrayList<String>) hotelList) {
            final Hotel found = (Hotel)HotelResultsHolder.currentResults.hotels.get(hotelIden);
            // Identifiers missing from the current results are skipped so the quartile and sort
            // steps never see null.
            if (found != null) {
                hi.add(found);
            }
        }
        // Sort by price to assign the quartiles
        Collections.sort(hi, new PriceComparator());
        
        // Assign price quartiles
        if (hi.size() >1) {
            // Example with 10 hotels: quartileLength is (10-2)/4 = 2 and threeQuartileLength is 6;
            // the loop visits indexes 0 to 7, giving quartile 1 to 0..2, 2 to 3..6 and 3 to 7, and
            // leaves the last two hotels unchanged.
            final int quartileLength = (hi.size() - 2) / 4;
            final int threeQuartileLength = 3 * quartileLength;
            for (int i = 0; i < hi.size()-2; i++) {
                int quartile;
                
                if(i <= quartileLength){
                    maxTopPrice = Math.max(maxTopPrice, hi.get(i).getPrice());
                    quartile = 1;
                }else if(i > quartileLength && i <= threeQuartileLength){
                    quartile = 2;
                }else{
                    quartile = 3;
                    minBottomPrice = Math.min(minBottomPrice, hi.get(i).getPrice());
                }

                hi.get(i).setQuartile(quartile);
            }
        }
        
        // Build list UI + sorting buttons.
        Collections.sort(hi, HotelListFragment.comparatorFor(activeSort));

        // Sort button: ecstasy
        ecstasySortButton = (Button)findViewById(R.id.sort_ecstasy);
        // Each SortClickListener gets the list view and its sort code, matching the codes
        // updateSortButtons switches on.
        ecstasySortButton.setOnClickListener(new SortClickListener(this, hotelListView, 4));

        // Sort button: price
        priceSortButton = (Button)findViewById(R.id.sort_price);
        priceSortButton.setOnClickListener(new SortClickListener(this, hotelListView, 1));

        // Sort button: popularity
        popularitySortButton = (Button)findViewById(R.id.sort_popularity);
        popularitySortButton.setOnClickListener(new SortClickListener(this, hotelListView, 5));

        // Sort button: rating
        ratingSortButton = (Button)findViewById(R.id.sort_rating);
        ratingSortButton.setOnClickListener(new SortClickListener(this, hotelListView, 6));

        // Build the main list and set highlighted best prices
        if (eventHeader) {
            // With events, the list is rebuilt in event-distance order, and selectedHotel becomes
            // the first hotel of that order.
            showEventHotels(0);
        } else {
            // noMoreButton false lets displayHotels cap the list at 16 with a way to see more.
            displayHotels(hi, showBestPrices, false, eventHeader);
        }

        updateSortButtons(activeSort);

        // Select the correct hotel
        selectHotel(selectedHotel);

    }

    @Override
    public final void onResult(final int resultCode, final Bundle resultData) {
        switch (resultCode) {
            // Result carrying an image URL; loading runs on the background handler with this
            // activity passed as context and callback.
            case 3487322: {
                final String linkToSelect = resultData.getString("com.seltedex.android.extra.URL");
                if (linkToSelect != null) {
                    handler.post(new ImageLoadRunnable(this, this, linkToSelect));
                }
                break;
            }
            case 654: {
                // Result carrying a list of hotel identifiers, handed with a ContentResolver to
                // HotelListUpdater on the background thread.
                final ArrayList<String> hotelList = resultData.getStringArrayList(
                        "com.seltedex.android.extra.HOTELSLIST");
                final ContentResolver resolver = getContentResolver();
                handler.post(new HotelListUpdater(this, hotelList, resolver, this));
                break;
            }
            default:
                break;
        }
    }
    
    // Binds the top-level event names and buttons
    protected static void bindEventHeader(final TabletHotelsActivity activity, 
            final View leftButton, final View rightButton,
            final TextView line1, final TextView line2, final TextView line3,
            final List eventList, final int eventIdx) {
        // Some common info
        final int eventCount = eventList.size();
        // eventIdx must be within 0..eventList.size()-1; the arrow listeners keep it there by
        // hiding the arrows at both ends.
        final EventInfo info = (EventInfo)eventList.get(eventIdx);
        final String when = info.getLocation();
        final String startDate = SummaryFragment.formatDate(leftButton.getContext(), 
                info.getStart().getTime());
        final String startTime = SummaryFragment.formatTime(leftButton.getContext(), 
                info.getStart().getTime());
        final String endTime = SummaryFragment.formatTime(leftButton.getContext(), 
                info.getEnd().getTime());

        // Line 1: Event name
        line1.setText(info.getName());
        
        // Line 2: Where
        line2.setText(when);
        
        // Line 3: When
         line3.setText(String.valueOf(startDate) + ", " + startTime + "-" + endTime + " " + 
                info.getTimeZone().getDisplayName(
                        info.getTimeZone().inDaylightTime(info.getStart()), TimeZone.SHORT));
        
        // Button: Back
        if (eventIdx > 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new PreviousEventListener(activity, leftButton, 
                    rightButton, line1, line2, line3, eventList, eventIdx));
        } else {
            // INVISIBLE rather than GONE keeps the header layout steady, and the listener is
            // removed so a hidden arrow does nothing.
            leftButton.setVisibility(View.INVISIBLE);
            leftButton.setOnClickListener(null);
        }
        
        // Button: Forward
        if (eventIdx < eventCount - 1) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new NextEventListener(activity, leftButton, 
                    rightButton, line1, line2, line3, eventList, eventIdx));
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setOnClickListener(null);
        }
    }

    // Sort the hotels according to this event and show the first hotel from that list.
    protected final void showEventHotels(final int idx) {
        // Set up
        final EventInfo info = (EventInfo)eventList.get(idx);
        // Read once so every hotel's distance uses the same unit system.
        final int unitSystem = UnitPreferences.getUnitSystem();
        
        // Hotels to show
        final List<Hotel> equitableAndExtraEquitableList = new ArrayList<Hotel>(hotelList.size());
        for (final String hotelIden : (ArrayList<String>) hotelList) {
            equitableAndExtraEquitableList.add((Hotel)HotelResultsHolder.currentResults.hotels.get(hotelIden));
        }
        
        // Rank the hotels.
        Collections.sort(equitableAndExtraEquitableList, new RankComparator());

        // Set up the extra equitable section list. There should only be displayed if the total
        // hotel output is greater than 8, otherwise, they are all in the eq list.
        final int eqLimit = (equitableAndExtraEquitableList.size() < 8) 
                ? equitableAndExtraEquitableList.size() : 8;
        final List<Hotel> equitableList = new ArrayList<Hotel>(eqLimit);
        for (int i = 0; i < eqLimit; i++) {
            final Hotel h = (Hotel)equitableAndExtraEquitableList.get(i);
            // Distance to this event must be computed before DistanceComparator runs, and again
            // for each event shown.
            h.computeDistance(unitSystem, info);
            equitableList.add(h);
        }
        final int extraEqLimit = (equitableAndExtraEquitableList.size() - eqLimit > 0) 
                ? (equitableAndExtraEquitableList.size() - eqLimit) : 0;
        final List<Hotel> extraEquitableList = new ArrayList<Hotel>(extraEqLimit);
        for (int i = 0; i < extraEqLimit; i++) {
            final Hotel h = (Hotel)equitableAndExtraEquitableList.get(i + eqLimit);
            h.computeDistance(unitSystem, info);
            extraEquitableList.add(h);
        }

        // Sort each group of hotels by distance from the event.
        Collections.sort(equitableList, new DistanceComparator());
        Collections.sort(extraEquitableList, new DistanceComparator());
        
        // Reconstruct the master list
        final List<Hotel> fullList = new ArrayList<Hotel>(equitableList.size() + 
                extraEquitableList.size());
        for (final Hotel hotel : equitableList) {
            fullList.add(hotel);
        }
        for (final Hotel hotel : extraEquitableList) {
            fullList.add(hotel);
        }

        // Display this sorted list.
        activeSort = 7;
        // Select and display the first hotel in the new list
        hotelIdentifier = fullList.get(0).getIdentifier();
        selectedHotel = fullList.get(0);
        // eqLimit is passed as the highlight count, so the whole ranked first group is
        // highlighted.
        displayHotels(fullList, eqLimit, false, true);
    }

    // Caps the length of the list of hotels to display, sets up its onclick
    // behavior, etc.
    protected final void displayHotels(final List hi, final int showBestPrices, 
                                final boolean noMoreButton, final boolean eventHeader) {
        // Limit to result set of top 16
        final boolean fire = hi.size() > 16 && noMoreButton == false;
        final int limit = (fire == true) ? 16 : hi.size();
        final List<Hotel> threadMark = new ArrayList<Hotel>(limit);
        for (int i = 0; i < limit; i++) {
            threadMark.add((Hotel)hi.get(i));
        }
        final String unitSystem = (UnitPreferences.getUnitSystem() == 0) ? "mi" : "km";
        // The adapter gets both the capped rows and the full list, along with the fire flag and
        // the unit label.
        hotelListView.setAdapter(new HotelListAdapter(this, this, threadMark, showBestPrices, 
                eventHeader, unitSystem, fire, hi));
    }

    // Deselects all buttons and selects the correct one.
    protected final void updateSortButtons(final int sortIdx) {
        // Clearing all four first ensures at most one sort button is selected.
        ecstasySortButton.setSelected(false);
        priceSortButton.setSelected(false);
        popularitySortButton.setSelected(false);
        ratingSortButton.setSelected(false);

        switch (sortIdx) {
            case 1:
                priceSortButton.setSelected(true);
                break;
            case 6:
                ratingSortButton.setSelected(true);
                break;
            case 5:
                popularitySortButton.setSelected(true);
                break;
            case 4:
                ecstasySortButton.setSelected(true);
                break;
            default:
                break;
       }
    }

    protected final void selectHotel(final Hotel h) {
        // Analytics: report the previously selected hotel when switching hotels
        final boolean differentHotel = (h.getIdentifier() != hotelIdentifier);
        if (differentHotel) { 
            try { 
              final Hotel preHotel = selectedHotel;
              final JSONObject properties = new JSONObject();
              properties.put("chains", 
                             ChainHelper.getChains(preHotel));
              properties.put("name", preHotel.getName());
              properties.put("category", 
                             HotelActivity.priceLabel(selectedHotel.getPriceTier()));
              // Any failure building or sending the event is only printed, so selecting a hotel
              // still goes on.
              Analytics.getInstance(getApplicationContext()).trackEvent(this, 
                              "hotels_viewinfo", properties);
            } catch (final Exception e) {
              e.printStackTrace();
            }
        }

        selectedHotel = h;
        hotelIdentifier = h.getIdentifier();

        // Title
        final TextView titleTextView = (TextView)findViewById(R.id.titletextview);
        titleTextView.setText(h.getName());

        // Set up the pager adapter for this hotel
        pagerAdapter = new HotelPagerAdapter2(getSupportFragmentManager(), this, h.getIdentifier());
        viewPager.setAdapter(pagerAdapter);

        // Configure the page indicator control
        pagerIndicator.setPager(viewPager);
        viewPager.setOnPageChangeListener(pagerIndicator);
        // The indicator must be bound to the pager and set as its page listener before it can jump
        // to the center page.
        pagerIndicator.jumpToCenter();

        // Request details for the selected hotel
        HotelActivity.requestHotelDetails(statusReceiver, h, this);
        
        // Book button
        final Button bookButton = (Button)findViewById(R.id.btn_book);
        // Button label is the book string, a dash, then this hotel's price text.
        bookButton.setText(this.getString(R.string.book_button_label) + " - " + h.getPriceText());
        bookButton.setOnClickListener(new BookClickListener(this));
    }
}
