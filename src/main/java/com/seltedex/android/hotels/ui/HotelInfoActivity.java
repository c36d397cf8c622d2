/*
 * Shows the details of one hotel by hosting a HotelInfoFragment tagged "info". The activity looks
 * that fragment up by tag whenever it needs to share, toggle a favorite or forward results. Once
 * the fragment reports a loaded hotel through onHotelLoaded, the activity stores the hotel and
 * search, sets the app-indexing URL and title, and starts the stays and properties requests. Their
 * callbacks write results back through the static setters. The app-indexing client is connected in
 * onStart and disconnected in onStop. Favoriting requires a signed-in user: the sign-in result
 * comes back with request code 10 and retries the toggle.
 */
package com.seltedex.android.hotels.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.hotels.data.AllBookingOptions;
import com.seltedex.android.hotels.data.FavoriteHotelsCache;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.MetaBooking;
import com.seltedex.android.hotels.data.NearestAirport;
import com.seltedex.android.hotels.data.NearestPOI;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.seltedex.android.hotels.service.FavoriteHotelsService;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import com.google.gson.Gson;
import app.ui.ftue.BookingDialog;
import app.util.ScreenUtils;
import app.api.request.ApiRequest;
import app.experiments.TravelLinksKt;
import app.metrics.HotelLoadTimer;
import app.hotels.request.HotelPropertiesLoader;
import app.hotels.request.HotelStaysLoader;
import app.hotels.booking.HotelPropertiesCallback;
import app.hotels.booking.HotelInfoFragment;
import app.hotels.booking.AppIndexingResultCallback;
import app.hotels.booking.HotelInfoStaysCallback;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.links.urls.HotelUri;
import app.net.trips.ServiceUtil;
import app.share.sheet.ShareSheetFragment;
import app.share.loader.api.ResolveResultListener;

import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * Activity to display the details of a particular hotel.
 */
public final class HotelInfoActivity extends BaseActivity implements HotelInfoFragment.HotelLoadListener, ResolveResultListener {
    /**
     * The launching intent, captured in onCreate before showHotelFragment copies its extras into
     * the fragment arguments.
     */
    public Intent intent;

    /** The hotel being displayed. */
    public Hotel hotel;

    /** The search used to find the displayed hotel. */
    public HotelSearch search;

    /**
     * The nearest POI and airport to our hotel, taken from the intent or loaded in
     * {@link #loadHotelProperties()}.
     */
    public NearestPOI       nearestPOI;
    /**
     * When both nearest values arrive in the intent, loadHotelProperties skips its network
     * request.
     */
    public NearestAirport   nearestAirport;

    /**
     * Written by setStaysResponse; nothing in this class sets it otherwise.
     */
    public StaysResponseV3 staysResponse;

    /**
     * Taken from the fragment's loadTimer when the fragment is created here.
     */
    public HotelLoadTimer bookingState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel);
        // Called after setContentView so the action bar setup runs against the hotel layout.
        super.setupActionBar();

        // Built here and connected in onStart. apiClient, url, title and description are not
        // declared in this class, so they are inherited from BaseActivity.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        intent = getIntent();

        // Runs after intent is assigned, because showHotelFragment reads the extras from it.
        showHotelFragment();
    }

    /**
     * Inflates the menu and tints the share icon and carat gray in landscape.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns false without adding items when the superclass declines to show the menu.
        if (!super.onCreateOptionsMenu(menu)) return false;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.viewhotel, menu);

        Drawable share = menu.findItem(R.id.menu_share_hotel).getIcon();
        // The carat is looked up in the activity layout, not in the menu.
        ImageView carat = (ImageView) findViewById(R.id.left_carat);

        int gray = getResources().getColor(R.color.darker_gray);
        if (ScreenUtils.isLandscape()) {
            // Landscape tints both icons gray; the portrait branch clears the filter so an earlier
            // tint does not remain.
            share.setColorFilter(gray, PorterDuff.Mode.SRC_IN);
            carat.setColorFilter(gray, PorterDuff.Mode.SRC_IN);
        } else {
            share.setColorFilter(null);
            carat.setColorFilter(null);
        }

        return true;
    }

    /**
     * Handles the share and favorite item selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share_hotel) {
            shareHotel();
        } else if (id == R.id.menu_favorite_hotel) {
            toggleFavorite();
        }

        // Returns true for every item, including ones matched by neither branch, so no selection
        // falls through to the superclass.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = SeltedexApplication.getPrefs();
        if (prefs.contains("meta_booking_in_most_recent_session")) {
            // The stored value is MetaBooking JSON saved under this key by other code.
            String json = prefs.getString("meta_booking_in_most_recent_session", "");
            MetaBooking metaBooking = GsonInstrumentation.fromJson(new Gson(), json, MetaBooking.class);
            // Only show the dialog if Concur is attached.
            if (TravelLinksKt.isConcurLinkedNow() && metaBooking.isBusinessSearch()) {
                // The dialog needs both an active travel link and a business search.
                new BookingDialog().show(metaBooking, this);
            }

            // The key is removed whether or not the dialog was shown, so each stored booking is
            // considered once.
            prefs.edit().remove("meta_booking_in_most_recent_session").apply();
        }
    }

    public void showHotelFragment() {
        // Looking the fragment up by tag first avoids adding a second copy when one is already
        // attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("info");
        if (fragment == null) {
            // The fragment is NOT in our layout, serialize the arguments and add it
            fragment = new HotelInfoFragment();

            final HotelInfoFragment f = (HotelInfoFragment) fragment;
            search  = f.hotelSearch;
            hotel   = f.hotel;
            bookingState = f.loadTimer;
            Bundle args = new Bundle();
            // All launch extras go to the fragment unchanged as its arguments.
            args.putAll(intent.getExtras());

            nearestPOI = (NearestPOI) intent.getParcelableExtra(HotelResultsFragment.KEY_NEAREST_POI);
            // Read from the intent here so loadHotelProperties can skip the request when both are
            // present.
            nearestAirport = (NearestAirport) intent.getParcelableExtra(HotelResultsFragment.KEY_NEAREST_AIRPORT);

            fragment.setArguments(args);
            addFragment(R.id.fragment_container, fragment, "info");
        }
    }

    @Override
    public void onResultDelivered(final int requestCode, final Bundle extras) {
        HotelInfoFragment fragment = (HotelInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
        // Forwards the favorite-change result to the hosted fragment, found by the same "info"
        // tag.
        fragment.onFavoriteChanged(requestCode, extras);
    }

    /**
     * Starts app indexing for the given hotel; called once the share data is updated.
     */
    public final void startAppIndexing(String hotelId) {
        try {
            AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction())
                    .setResultCallback(new AppIndexingResultCallback(this, hotelId));
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();
    }

    @Override
    public void onStop() {
        // title is only set by updateShareData, so indexing is ended only when it was started for
        // a loaded hotel. The end call comes before disconnect while the client is still
        // connected.
        if (title != null) {
            AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        }

        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If a log in occurred while the user wanted to favorite a hotel, favorite the hotel.
        if (requestCode == 10) {
            if (data != null && data.hasExtra("log_in_result")) {
                toggleFavorite();
            }
        }
        // Forward result to Fragment
        HotelInfoFragment fragment = (HotelInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public final void toggleFavorite() {
        HotelInfoFragment fragment = (HotelInfoFragment) getSupportFragmentManager().findFragmentByTag("info");
        // Does nothing until the fragment has loaded its hotel.
        if (fragment.hotel == null) {
            return;
        }

        if(!AndroidUtils.isLoggedIn()) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("explainText",
                    getString(R.string.desc_create_account_to_favorite_hotels));
            intent.putExtra("dismissWhenCompleted", true);
            // Opens sign-in with request code 10 and stops; onActivityResult calls this method
            // again after a successful sign-in.
            startActivityForResult(intent, 10);
            return;
        }

        String hotelId = fragment.hotel.getId();
        // The cache for the trip maps hotel id to favorite id. A hotel already present is updated
        // with isFavored false, which unfavorites it; otherwise a new favorite is saved.
        HashMap<String,String> favoritedHotels = FavoriteHotelsCache.fetchFavoriteHotels(fragment.trip.getTripId());
        if (favoritedHotels.containsKey(hotelId)) {
            updateFavoriteHotel(favoritedHotels.get(hotelId), false, fragment.trip);
        } else {
            saveFavoriteHotel(hotelId, fragment.trip);
        }
    }

    public final void shareHotel() {
        String suffixText = getString(R.string.on_seltedex);
        HotelInfoFragment fragment = (HotelInfoFragment) getSupportFragmentManager().findFragmentByTag("info");

        AllBookingOptions options = fragment.getBookingOptions();

        hotel = fragment.hotel;
        // Sharing needs both the hotel and its booking options; before both are loaded, the tap is
        // ignored.
        if (hotel == null || options == null) {
            return;
        }

        AnalyticsHelper.Companion.trackEvent("hotels_hotelinfosendclicked", (EventProperties) null);

        HotelUri hotelUri = new HotelUri();

        // Share hotel
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        search = fragment.hotelSearch;
        StringBuilder msg = new StringBuilder();
        msg.append(hotel.getName()).append(suffixText);
        // Uses the URL with dates when the fragment has a search, and the plain hotel URL
        // otherwise.
        String hotelURL = search == null ?
                hotelUri.buildHotelUrl(hotel) :
                hotelUri.buildHotelUrlWithDates(hotel, search);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg.toString() + hotelURL);
        // Launch our ShareSheet.
        ShareSheetFragment.newInstance(msg.toString(), hotelURL, true).show(getSupportFragmentManager(), "hotelInfoShare");
    }

    /**
     * Starts {@link FavoriteHotelsService} to save the hotel as a favorite.
     */
    public void saveFavoriteHotel(String hotelId, Trip trip) {

        Intent intent = new Intent(this, FavoriteHotelsService.class);
        intent.putExtra("save-favorite-hotels", true);
        intent.putExtra("hotel-id", hotelId);
        intent.putExtra(TripsJobService.tripKey, trip);
        // The "save-favorite-hotels" flag, hotel id and trip tell FavoriteHotelsService what to
        // do; ServiceUtil starts it with this activity recorded as the caller.
        ServiceUtil.startServiceWithTracking(HotelInfoActivity.class, FavoriteHotelsService.class, this, intent);
    }

    /**
     * Starts {@link FavoriteHotelsService} to update the favorited state of a favorite hotel.
     */
    public void updateFavoriteHotel(String id, boolean isFavored, Trip trip) {

        Intent intent = new Intent(this, FavoriteHotelsService.class);
        intent.putExtra("update-favorite-hotels", true);
        intent.putExtra("favorite-hotel-id", id);
        intent.putExtra("is-favorited", isFavored);
        intent.putExtra(TripsJobService.tripKey, trip);
        // Same service path as saving, but flagged as an update, keyed by the favorite id and
        // carrying the new favorited state.
        ServiceUtil.startServiceWithTracking(HotelInfoActivity.class, FavoriteHotelsService.class, this, intent);
    }

    /**
     * Stores the hotelSearch and hotel from the {@link HotelInfoFragment}, once it has loaded them.
     */
    @Override
    public void onHotelLoaded(Hotel hotel, HotelSearch search) {
        this.hotel  = hotel;
        // Stored before the calls below, since updateShareData, loadStays and loadHotelProperties
        // all read this.hotel and this.search.
        this.search = search;

        // Update the url and titles used for app indexing
        updateShareData(search);

        loadStays();

        loadHotelProperties();
    }

    /**
     * Set urls and titles that are used for app indexing.
     */
    public void updateShareData(HotelSearch search) {
        HotelUri hotelUri = new HotelUri();
        // The URL choice reads the field this.search, while the description below reads the
        // parameter; onHotelLoaded passes the same object to both.
        url = this.search == null ?
                Uri.parse(hotelUri.buildHotelUrl(hotel)) :
                Uri.parse(hotelUri.buildHotelUrlWithDates(hotel, this.search));

        title = hotel.getName();

        if (search != null) {
            description = String.format(getString(R.string.your_hotel_search_from),
                    search.getCheckIn() + "", search.getCheckOut() + "");
        }

        // Indexing starts only after url and title are set, and setting title is what lets onStop
        // end it later.
        startAppIndexing(hotel.getId());
    }

    public final void loadStays() {
        Bundle params = new Bundle();
        params.putString("hotel_id",      hotel.getId());
        params.putString("hotel_country", hotel.getCountry());
        // The search is passed as a parcelable, alongside the hotel's id and country as strings.
        params.putParcelable("hotel_search", search);

        ApiRequest<StaysResponseV3> request = new HotelStaysLoader();

        long timeMs = DateTime.now().getMillis();
        // The request start time goes to the callback together with the activity; the request is
        // queued with id 1 at high priority.
        request.enqueue(1, params, null, new HotelInfoStaysCallback(this, timeMs), Request.Priority.HIGH);
    }

    public final void loadHotelProperties() {
        // Only load if the nearest POI or airport is still missing
        if (nearestPOI != null && nearestAirport != null) return;

        //Load the POI and Airport data
        final Bundle params = new Bundle();
        // The location is sent as "latitude,longitude"; for example, 40.5 and -3.25 give
        // "40.5,-3.25".
        String latlng = hotel.getLocation().latitude + "," + hotel.getLocation().longitude;
        params.putString(HotelPropertiesLoader.holder.getWhereKey(), latlng);

        final ApiRequest<HotelPropertiesResponse> request = new HotelPropertiesLoader();
        long timeMs = DateTime.now().getMillis();
        // The callback receives this activity and fills in the nearest POI and airport through the
        // static setters.
        request.fetch(params, new HotelPropertiesCallback(this, timeMs));
    }

    /**
     * Static accessors take the activity explicitly. Each setter returns the value it assigned.
     */
    public static StaysResponseV3 setStaysResponse(HotelInfoActivity a, StaysResponseV3 response) {
        return a.staysResponse = response;
    }

    public static HotelSearch getSearch(HotelInfoActivity a) { return a.search; }

    public static Hotel getHotel(HotelInfoActivity a) { return a.hotel; }

    public static HotelLoadTimer getBookingState(HotelInfoActivity a) { return a.bookingState; }

    public static StaysResponseV3 getStaysResponse(HotelInfoActivity a) { return a.staysResponse; }

    public static NearestPOI setNearestPOI(HotelInfoActivity a, NearestPOI p) { return a.nearestPOI = p; }
    public static NearestPOI getNearestPOI(HotelInfoActivity a) { return a.nearestPOI; }

    public static NearestAirport          getNearestAirport(HotelInfoActivity a)       { return a.nearestAirport; }
    public static NearestAirport          setNearestAirport(HotelInfoActivity a, NearestAirport ap) { return a.nearestAirport = ap; }

    @Override
    public void inflateActionBarStub(ActionBar actionBar) {
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setDisplayShowTitleEnabled(false);

        // Portrait phones get the base action bar stub, while landscape and sw600dp screens get
        // the hotel-specific custom view. Both cases get a transparent background with no title.
        if (!ScreenUtils.isLandscape() && !ScreenUtils.isSw600dp()) {
            super.inflateActionBarStub(actionBar);
        } else {
            actionBar.setCustomView(R.layout.stub_actionbar_hotel);
        }
    }

    @Override
    public void onResolved(ResolveInfo ri) {
        // Tracks a share event once a share target has been resolved.
        AnalyticsHelper.Companion.trackEvent("share_hotel");
    }
}
