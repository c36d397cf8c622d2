/*
 * Hotel search results screen that binds to HotelsService, starts a search from coordinates, a
 * URI, the device location or a typed place, and then takes hotel lists, extra hotel details and
 * batches of prices back through callbacks. Each batch is checked against the current city, dates,
 * guests and rooms, so stale data is dropped. Prices merge into one map that keeps one offer per
 * hotel. Once both the hotel list and the final price batch have arrived, priced hotels that are
 * missing from the list are requested. A favorites mode limits the list and map to hotels saved in
 * the trip.
 */
package com.seltedex.android.hotels.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.TripsService;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.analytics.AnalyticsLog;
import app.analytics.events.EventProperties;
import com.seltedex.android.analytics.Timings;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.data.filters.PriceFilter;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.service.FavoriteHotelsService;
import com.seltedex.android.hotels.service.HotelsService;
import com.seltedex.android.hotels.text.SearchSpecFormatter;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DateFormats;
import com.seltedex.android.util.ErrorReporter;
import com.seltedex.android.util.LocaleUtils;
import app.util.Logger;
import app.util.SystemInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Hotel search results activity.
 *
 * Can be provided (via intent) with any filters that have been set.
 */
public class HotelsActivity extends BaseHotelsActivity
				implements com.seltedex.android.RecentSearchIdProvider {

	/**
	 * Holds the bound flag and the binder. Every call into the service first checks bound, and
	 * onDestroy clears it before unbinding.
	 */
	protected final HotelsServiceConnection serviceConnection = new HotelsServiceConnection(this);
	
	/**
	 * Set by runSearch once the camera has been animated to a search result; after that,
	 * onLocationUpdate no longer recenters the map.
	 */
	protected boolean cameraAnimated;
	/**
	 * True while the list and map show only favorited hotels; refreshFavorites flips it.
	 */
	protected boolean favoritesShown;
	/**
	 * pricesFinished and resultsReceived must both be true before sendMissingHotelRequests does
	 * anything; resetResults clears both.
	 */
	protected boolean pricesFinished;
	protected boolean resultsReceived;
	
	/**
	 * Index of the loaded hotels, filled by addHotelsToMaps and onMoreHotels. A priced hotel
	 * absent from it is sent as a detail request.
	 */
	protected final Map<String, com.seltedex.android.hotels.data.Hotel> hotelsById = new HashMap<String, com.seltedex.android.hotels.data.Hotel>();
	
	protected ViewGroup loadingRoot;
	protected View progressBar;
	protected Trip trip;
	private TextView favoriteCounter;
	/**
	 * Taken in searchAt and subtracted when the final price batch arrives to time the search.
	 */
	private long searchStartTime;
	/**
	 * Replaced by any non-null token from runSearch or a price batch, and by the token in a search
	 * result bundle. It is passed along with price and detail requests.
	 */
	private String searchToken;

	// Set when the loading root was shown in onResume because the trip was
	// missing
	private static boolean pendingLoadingReset = false;
	
	/**
	 * Matched against the result code in onReceiveResult, where it carries new search parameters.
	 */
	public static int SEARCH_REQUEST_CODE = 109;
	
	public static String CITY_ID_EXTRA = "city_id";
	public static String FEATURED_HOTEL_EXTRA = "featured_hotel";
	
	/**
	 * Restores the trip, sort and filters from the intent and may save a favorite passed in by
	 * another screen. On a fresh start it resets the shared filters first; on recreation it keeps
	 * them.
	 */
	@Override
	protected void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		// If we're redisplaying ourselves, don't reset any state.
		if(savedState == null){
			Filters.getInstance().reset();
			
			com.seltedex.android.util.ActivitySetup.init(this);
		}

		
		final Intent intent = getIntent();
		// The extra takes priority and the service's current trip is the fallback. The trip can
		// still be null here; onResume handles that case.
		trip = intent.getParcelableExtra(TripsService.tripExtra);
		if (trip == null) trip = TripsService.getTrip();
		
		if (intent.hasExtra("recentSearchItem.sort")) {
			sort = (HotelSort) intent.getSerializableExtra("recentSearchItem.sort");
		}
		final String hotelIdToFavorite = intent.getStringExtra("hotel-id-to-favorite");
		// This extra is set by buildHotelIntent, which relaunches this screen so that it saves the
		// chosen favorite on arrival.
		if (!com.google.common.base.Strings.isNullOrEmpty(hotelIdToFavorite) && AndroidUtils.canSaveFavorites()){
			favoriteHotel(hotelIdToFavorite);
		}
		
		// Filters are applied before rooms is copied into minPrices, so the minimum prices use
		// this search's room count.
		applyIntentFilters(intent);
		Filters.getInstance().minPrices.rooms = rooms;

		progressBar = findViewById(R.id.progressbar);
		super.finishSetup();		
	}

	/**
	 * Copies saved filter values from the intent into the shared Filters singleton. Only the first
	 * element of the stars list counts; for example, [3, 4] sets a minimum of 3 stars. The
	 * property type and chain lists replace the current selections rather than adding to them.
	 */
	@SuppressWarnings("unchecked")
	private void applyIntentFilters(final Intent intent) {
		final HashMap<String, ArrayList> filterValues = (HashMap<String, ArrayList>) intent.getSerializableExtra(TripsService.filterValuesExtra);
		// Called even when the map is null, before the early return.
		Filters.getInstance().apply(filterValues);
		
		if (filterValues == null)
			return;
		
		final ArrayList<Integer> stars = filterValues.get("stars");
		if (stars != null)
			Filters.getInstance().starFilter.setMinStars(stars.get(0));

		final ArrayList<Integer> propTypes = filterValues.get("prop_types");
		if (propTypes != null) {
			Filters.getInstance().propertyTypeFilter.selected.clear();
			Filters.getInstance().propertyTypeFilter.selected.addAll(propTypes);
		}

		final ArrayList<Integer> chains = filterValues.get("chains");
		if (chains != null) {
			Filters.getInstance().chainFilter.selected.clear();
			Filters.getInstance().chainFilter.selected.addAll(chains);
		}
	}
	
	/**
	 * Binds the service and then starts the first search from where, searchLat and searchLng.
	 * Binding is asynchronous, so the search paths must cope with an unbound service.
	 */
	@Override
	protected void onPostCreate(final Bundle savedState) {
		super.onPostCreate(savedState);
		
		final TextView loadingText = (TextView) findViewById(R.id.loading_text);
		if (loadingText != null) {
			loadingText.setText(getString(R.string.desc_loading_location));
		}
		
		favoritesShown = false;
		favoriteCounter = (TextView) findViewById(R.id.favorite_counter);
		favoriteCounter.setOnClickListener(new FavoriteCounterClickListener(this));

		// The bind request goes out before searchAt, so later callbacks can reach the service as
		// soon as it connects.
		bindHotelsService();
		searchAt(where, searchLat, searchLng);
	}
	
	/**
	 * Tries once more to load a missing trip. Without one, it leaves the loading overlay up and
	 * clickable instead of updating results.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Without a trip, keep the loading root visible and clickable.
		if (trip == null) trip = TripsService.getTrip();
		if (trip == null) {
			TripsService.reportMissingTrip("HotelsActivity.onResume", "hotelsactivity_null_trip", this);
			loadingRoot.setClickable(true);
			loadingRoot.setVisibility(View.VISIBLE);
			// Cleared in onReceiveResult when result code 102 arrives, which hides the overlay
			// again. The field is static, so it is shared by every instance of this screen.
			pendingLoadingReset = true;
		} else {
			updateResults();
		}
		
		// The flag is cleared first so that refreshFavorites takes its favorites branch and
		// rebuilds that view from the current hotels.
		if (favoritesShown) {
			// Rebuild the favorites view
			favoritesShown = false;
			refreshFavorites();
		}
	}

	/**
	 * Toggles favorites mode. When favorites are shown, it restores the filtered list and leaves
	 * the mode. Otherwise it shows only the favorited loaded hotels, or, when there are none,
	 * resets the button and shows a dialog. For example, with 5 loaded hotels and 2 favorited,
	 * both list and map show those 2 and the heart button turns selected.
	 */
	final /* package */ void refreshFavorites() {
		boolean noFavorites = false;
		
		if (favoritesShown) {
			// Show all hotels if we're filtering to display only favorites.
			getListFragment().adapter.setHotels(this.filtered);
			updateResults();
			showResults();
			favoritesShown = false;
			updateFavoritesUi(favoritesShown);
		} else {
			final List<com.seltedex.android.hotels.data.Hotel> favoritedHotels = getFavoritedHotels();
			if (favoritedHotels.size() > 0) {
				getListFragment().adapter.setHotels(favoritedHotels);
				getMapFragment().showHotels(favoritedHotels);
				showFavorites();
				favoritesShown = true;
				updateFavoritesUi(favoritesShown);
			} else {
				if (com.seltedex.android.util.DisplayUtils.isTablet()) {
					this.favoriteCounter.setBackgroundResource(R.drawable.heart_button_unselected_tablet);
				} else {
					this.favoriteCounter.setBackgroundResource(R.drawable.flights_sub_action_bar_button);
					applyFavoriteButtonPadding();
				}
				showNoFavoritesDialog();
				// The button background was already reset for this case, so updateFavoriteButton
				// is skipped.
				noFavorites = true;
			}
		}
		
		if (!noFavorites) {
			updateFavoriteButton();
		}
	}

	/**
	 * Tells the base class about the mode and rebuilds the options menu so its items can match it.
	 */
	private void updateFavoritesUi(final boolean favoritesShown) {
		setFavoritesMode(favoritesShown);
		invalidateOptionsMenu();
	}

	/**
	 * Picks the heart background from the mode and the device type. Only phones get extra padding,
	 * to match the sub action bar button.
	 */
	private void updateFavoriteButton() {
		int backgroundResId;
		if (com.seltedex.android.util.DisplayUtils.isTablet()) {
			backgroundResId = this.favoritesShown ?
					R.drawable.heart_button_selected_tablet :
					R.drawable.heart_button_unselected_tablet;
		} else {
			backgroundResId = this.favoritesShown ?
					R.drawable.heart_button_selected :
					R.drawable.flights_sub_action_bar_button;
		}
		this.favoriteCounter.setBackgroundResource(backgroundResId);
		
		if (!com.seltedex.android.util.DisplayUtils.isTablet()){
			applyFavoriteButtonPadding();
		}
	}

	/**
	 * Padding of 10 dp left and right and 8 dp top and bottom, converted to pixels for this
	 * display.
	 */
	private void applyFavoriteButtonPadding() {
		this.favoriteCounter.setPadding(
				com.seltedex.android.util.DisplayUtils.dpToPx(this, 10),
				com.seltedex.android.util.DisplayUtils.dpToPx(this, 8),
				com.seltedex.android.util.DisplayUtils.dpToPx(this, 10),
				com.seltedex.android.util.DisplayUtils.dpToPx(this, 8));
	}

	/** Returns the loaded hotels that are favorited in the trip. */
	private List<com.seltedex.android.hotels.data.Hotel> getFavoritedHotels() {
		final List<com.seltedex.android.hotels.data.Hotel> favoritedHotels = new ArrayList<com.seltedex.android.hotels.data.Hotel>();
		for (String hotelId : com.seltedex.android.hotels.data.FavoriteHotels.forTrip(trip.getId()).keySet()) {
			for (com.seltedex.android.hotels.data.Hotel hotel : hotels) {
				if (hotelId.equals(hotel.getId())) {
					favoritedHotels.add(hotel);
				}
			}
		}
		return favoritedHotels;
	}

	/**
	 * Shown without a title on a transparent window, so only the layout's own background is
	 * visible. The button closes it through DismissDialogClickListener.
	 */
	private void showNoFavoritesDialog() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialog_no_saved_favorites);
		final Button gotItButton = (Button) d.findViewById(R.id.got_it_button);
		gotItButton.setOnClickListener(new DismissDialogClickListener(this, d));
		d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		d.show();
	}
	
	/**
	 * Counts the loaded hotels whose ids are in the trip's favorites. For example, 10 hotels with
	 * 2 favorited show "(2)" with the red heart, and 0 shows "(0)" with the white heart. It falls
	 * back to the service trip when none is set.
	 */
	protected void updateFavoriteCounter() {
		final TextView favoriteCounter = (TextView) findViewById(R.id.favorite_counter);
		if (this.trip == null) {
			this.trip = TripsService.getTrip();
		}
		final HashMap<String, String> favorites = 
				com.seltedex.android.hotels.data.FavoriteHotels.forTrip(this.trip.getId());
		int numFavoritedInList = 0;
		if (hotels != null) {
			for (com.seltedex.android.hotels.data.Hotel hotel : hotels) {
				if (favorites.containsKey(hotel.getId())) {
					numFavoritedInList++;
				}
			}
		}
		favoriteCounter.setText("(" + numFavoritedInList + ")");
	
		if (numFavoritedInList > 0) {
			favoriteCounter.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_heart_red, 0, 0, 0);
		} else {
			favoriteCounter.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_heart_white, 0, 0, 0);
		}
	}

	/**
	 * A deals search starts before super.onNewIntent and setIntent, so getIntent still returns the
	 * previous intent while that search runs.
	 */
	@Override
	protected void onNewIntent(final Intent intent) { 
		final boolean isDealsSearch = intent.getBooleanExtra("deals", false); 
		if (isDealsSearch) {
			applyExtras(intent.getExtras());
			
			// Search from now until one day later.
			final long now = new Date().getTime();
			// 86400000 ms is 24 hours.
			startSearch(where, now,
					now + 86400000L, 2, 1, null);
		}

		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Keeps the favorite counter in step whenever the results view refreshes.
	 */
	@Override
	protected void updateResults() {
		super.updateResults();
		updateFavoriteCounter();
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it isn't running, and BIND_ADJUST_WITH_ACTIVITY ties
	 * its priority to this activity's visibility. The trip goes with the bind intent.
	 */
	protected void bindHotelsService() {
		Intent serviceIntent = new Intent(this, HotelsService.class);
		serviceIntent.putExtra(TripsService.tripExtra, this.trip);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY);
	}
	
	/**
	 * Hides the loading overlay by default. If hotels are already indexed, as when the views are
	 * rebuilt, it shows them again and restores the selection.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		loadingRoot = (ViewGroup) findViewById(R.id.loading_root);
		loadingRoot.setVisibility(View.GONE);
		
		if (hotelsById.size() > 0) showResults();
		if (selectedHotel != null) showHotelSelection(selectedHotel);
	}

	/**
	 * Chooses one search path in order: explicit coordinates, then a URI from the intent, then the
	 * device location, then a place string. The analytics event and search timing are recorded
	 * whichever path runs.
	 */
	protected void searchAt(final String where, final double lat, final double lng) {
		this.searchStartTime = System.currentTimeMillis();
		
		// Clear no results message if it's already displayed
		final View noResults = findViewById(R.id.no_results_root);
		if (noResults != null) {
			noResults.setVisibility(View.GONE);
		}
		final View noSeltedexResults = findViewById(R.id.no_results_left_seltedex);
		if (noSeltedexResults != null) noSeltedexResults.setVisibility(View.GONE);
		
		// Double.MIN_VALUE marks a missing coordinate; if either value equals it, this branch is
		// skipped.
		if (lat != Double.MIN_VALUE && lng != Double.MIN_VALUE) {
			// A lat/lng is provided.
			centerMap(lat, lng);
		} else if (getIntent().hasExtra("uri")) {
			// This was searched via a URI intent
			Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
			searchByUri(uri);
		} else if (where.equals(getString(R.string.label_my_location))) {
			if (lastLocation != null) {
				onLocationUpdate(lastLocation);
			}
		} else {
			// A string representation of the location for search is provided
			searchByWhere(where);
		}
		
		final EventProperties event = new EventProperties();
		event.put("where", where);
		event.put("in", DateFormats.display.format(checkInMillis));
		event.put("out", DateFormats.display.format(checkOutMillis));
		event.put("pax", guests);
		event.put("rooms", rooms);
		event.put("deals", tonightOnly);
		AnalyticsHelper.Companion.trackEvent("hotelsearch", event);
		Timings.searchStarted();
		AnalyticsLog.log("hotelsearch");
	}
	
	/**
	 * Shows the loading overlay and asks the service to search the place string. If the service
	 * isn't bound yet, the work is posted to the main thread's queue as a SearchByWhereRunnable
	 * instead.
	 */
	final /* package */ void searchByWhere(String where) {
		if (loadingRoot != null) loadingRoot.setVisibility(View.VISIBLE);
		
		if (serviceConnection.bound) {
			serviceConnection.binder.getService().searchByWhere(where, checkInMillis, checkOutMillis);
		} else {
			new Handler().post(new SearchByWhereRunnable(this, where));
		}
	}
	
	/**
	 * Same pattern as searchByWhere, but passes the URI and the result receiver.
	 */
	private void searchByUri(Uri uri){
		if (loadingRoot != null) loadingRoot.setVisibility(View.VISIBLE);
		
		if (serviceConnection.bound) {
			serviceConnection.binder.getService().searchByUri(uri, resultReceiver);
		} else {
			new Handler().post(new SearchByUriRunnable(this, uri));
		}
	}

	/**
	 * Returns 12 on large screens, 11.5 on extra-large ones and 13 otherwise. For example, a phone
	 * gets 13. A screen reported as both large and extra-large gets 12, because that test comes
	 * first.
	 */
	static float getDefaultZoom() {
		float zoomLevel;
		if (com.seltedex.android.util.DisplayUtils.isLargeScreen()) {
			zoomLevel = 12;
		} else if (com.seltedex.android.util.DisplayUtils.isExtraLargeScreen()) {
			zoomLevel = 11.5f;
		} else {
			zoomLevel = 13;
		}
		return zoomLevel;
	}

	/**
	 * Posting to the map view runs the recentering on the main thread after the current work
	 * finishes.
	 */
	private void centerMap(final double lat, final double lng) {
		findViewById(R.id.map).post(new CenterMapRunnable(this, lat, lng));
	}
	
	/**
	 * Always stores the fix. It recenters only while searching the device location and only before
	 * runSearch has animated the camera, so later fixes don't pull the map away.
	 */
	public void onLocationUpdate(Location newlocation) {
		lastLocation = newlocation;
		if (!cameraAnimated &&
				where != null &&
				where.equals(getString(R.string.label_my_location))) {
			centerMap(newlocation.getLatitude(), newlocation.getLongitude());			
		}		
	}
	
	/**
	 * Clears the city id so that the next updateSearchLocation is forced, then asks the service
	 * for deals near the point.
	 */
	protected void onDealsSearch(final double lat, final double lng, final int count) {
		searchCityId = null;
		
		if (loadingRoot != null) {
			// Reset and display the loading spinner again
			loadingRoot.setVisibility(View.VISIBLE);
			final View noResults = findViewById(R.id.no_deals_root);
			if (noResults != null) {
				noResults.setVisibility(View.GONE);
			}
		}
		
		// The early return happens only when the loading text view exists; without it, the search
		// is still sent.
		if (!SystemInfo.isNetworkAvailable()) {
			// Set offline text.
			final TextView loadingText = (TextView) findViewById(R.id.loading_text);
			if (loadingText != null) {
				loadingText.setText(getString(R.string.label_no_connectivity));
				progressBar.setVisibility(View.GONE);
				return;
			}
		}
		
		if (serviceConnection.bound) {
			serviceConnection.binder.getService().searchLocation(lat, lng, count);
		}
	}

	/**
	 * Clears the city, center and zoom so that the next updateSearchLocation counts as a new
	 * search. It also empties prices, distances and the index and replaces hotels with an empty
	 * list.
	 */
	public void resetResults() {
		searchCityId = null;
		
		cityName = null;
		searchLatLng = null;
		zoom = 0;
		
		prices.clear();
		distances.clear();
		hotelsById.clear();
		pricesFinished = false;
		resultsReceived = false;
		
		hotels = new ArrayList<com.seltedex.android.hotels.data.Hotel>();
		updateResults();
	}

	public void returnToHotel(String hotelId){
		setHotelResult(hotelId);
		finish();
	}
	
	/**
	 * Animates the map to the search center and records the location. If the map isn't ready,
	 * nothing else happens, not even updateSearchLocation. The zoom is the default when no city is
	 * set yet, otherwise the current zoom. For example, 14.7 keeps the camera at 14.7 but passes
	 * 14 as the integer zoom.
	 */
	public void runSearch(final String cityId, final String cityName,
			final double lat, final double lng, final String searchToken) {
		if (searchToken != null) this.searchToken = searchToken;
		
		HotelsMapFragment mapFragment = (HotelsMapFragment)
				getSupportFragmentManager().findFragmentByTag("map");
		
		final GoogleMap googleMap = mapFragment.getMap();
		if (googleMap != null) {
			cameraAnimated = true;
			
			// Without a city ID, use the default zoom; otherwise keep the
			// current one.
			float zoomLevel = searchCityId == null ?
					getDefaultZoom() : googleMap.getCameraPosition().zoom;
			
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel));
			updateSearchLocation(cityId, cityName, lat, lng, (int) zoomLevel);
		}
	}
	
	/** Called when a new city or zoom level has been searched. */
	public void updateSearchLocation(final String cityId, final String cityName, 
			final double lat, final double lng, final int zoomLevel) {
		final boolean isForced =
				! (this.searchCityId != null &&
				this.searchCityId.equals(cityId) && 
				this.zoom == zoomLevel);
		
		if (!isForced) {
			return;
		}		
		
		resetResults();
		
		this.searchCityId = cityId;
		this.cityName = cityName;
		this.searchLatLng = new LatLng(lat, lng);
		this.zoom = zoomLevel;
		
		final TextView cityText =
				(TextView) findViewById(R.id.location);
		if (cityText != null) {
			cityText.setText(cityName);
		} else {
			super.setTitle(cityName);
		}
		
		final TextView loadingText = (TextView) findViewById(R.id.loading_text);
		if (loadingText != null) {
			loadingText.setText(getString(R.string.desc_loading_hotels));
		}
		
		onHotelsResult(cityId, null);
		
		if (serviceConnection.bound) {
			final HotelsService service = serviceConnection.binder.getService();
			service.updateLocation(cityId, lat, lng, zoomLevel);
			
			final Intent intent = new Intent(this, HotelsService.class);
			
			Bundle bundle = new Bundle();
			// The result receiver travels inside a Bundle under its own extra so the service can
			// deliver results back here.
			bundle.putParcelable("resultReceiver",resultReceiver);
			
			intent.putExtra("bundle_resultReceiver", bundle);	

			intent.putExtra("where", where);
			intent.putExtra("checkIn", this.checkInMillis);
			intent.putExtra("checkOut", this.checkOutMillis);
			intent.putExtra("guests", guests);
			intent.putExtra("rooms", rooms);
			
			intent.putExtra(TripsService.tripExtra, this.trip);
			
			startService(intent);			
						
			// The tonight-only flag is used by one request only: it sends "tonight_only" as the
			// reason and is then cleared, so later searches send a null reason.
			String reason = null;
			if (isTonightOnly()) {
				reason = "tonight_only";
				tonightOnly = false;
			}
		
			final List<NameValuePair> postParams = new LinkedList<NameValuePair>();
			postParams.add(new BasicNameValuePair("lat", Double.toString(lat)));
			postParams.add(new BasicNameValuePair("lon", Double.toString(lng)));
			postParams.add(new BasicNameValuePair("check_in",
					DateFormats.api.format(new Date(this.checkInMillis))));
			postParams.add(new BasicNameValuePair("check_out",
					DateFormats.api.format(new Date(this.checkOutMillis))));
			postParams.add(new BasicNameValuePair("pax", Integer.toString(guests)));
			postParams.add(new BasicNameValuePair("rooms", Integer.toString(rooms)));
			postParams.add(new BasicNameValuePair("count", Integer.toString(0)));
			postParams.add(new BasicNameValuePair("reason", reason));
			service.searchPrices(cityId, lat, lng, checkInMillis, checkOutMillis, guests, rooms, 0, reason, getSearchToken());
			
			// trip_id is added after searchPrices has been called, so it reaches only the hotels
			// request. It is left out when the trip id is empty.
			if (!TextUtils.isEmpty(trip.getId())) {
				postParams.add(new BasicNameValuePair("trip_id", trip.getId()));
			}
			postParams.add(new BasicNameValuePair("where", this.cityName));
			service.requestHotels(postParams, resultReceiver);
		}
		
		HotelsMapFragment mapFragment = (HotelsMapFragment)
				getSupportFragmentManager().findFragmentByTag("map");
		fetchMapPrices(mapFragment, new LatLng(lat, lng));
	}

	/**
	 * Builds an intent that reopens this screen with the current search and a hotel to favorite,
	 * which onCreate then saves. searchLatLng must already be set.
	 */
	protected Intent buildHotelIntent(final String hotelId) {
		final Intent intent = new Intent(this, HotelsActivity.class);
		
		intent.putExtra("where", cityName);
		intent.putExtra("checkIn", checkInMillis);
		intent.putExtra("checkOut", checkOutMillis);
		intent.putExtra("guests", guests);
		intent.putExtra("rooms", rooms);
		intent.putExtra("lat", searchLatLng.latitude);
		intent.putExtra("lon", searchLatLng.longitude);

		intent.putExtra(TripsService.tripExtra, this.trip);
		
		// Send the hotel id of the one that the user wants to favorite.
		intent.putExtra("hotel-id-to-favorite", hotelId);
		
		return intent;
	}
	
	/**
	 * Ignores lists for any city but the current one and ignores null data. An empty list still
	 * counts as received, so sendMissingHotelRequests can go on to show the no-results message.
	 * The loading overlay is hidden only when at least one hotel arrives.
	 */
	public void onHotelsResult(final String cityId, final List<com.seltedex.android.hotels.data.Hotel> data) {
		if (!cityId.equals(searchCityId) ||
				data == null) return;
		
		hotelsById.clear();
		resultsReceived = true;
		
		hotels = data;
		if (hotels.size() > 0) {
			if (loadingRoot != null) {
				loadingRoot.setVisibility(View.INVISIBLE);
			}
			showResults();
		}
		addHotelsToMaps(data);
		sendMissingHotelRequests();

		updateResults();
		AnalyticsHelper.Companion.trackEvent("hotels_finishedsearch", (EventProperties) null);
	}
	
	/**
	 * Indexes each hotel and stores its distance in locale units. The distance is measured from
	 * the device location when searching "my location" and a fix exists, otherwise from the search
	 * center.
	 */
	private void addHotelsToMaps(List<com.seltedex.android.hotels.data.Hotel> hotels) {
		for (com.seltedex.android.hotels.data.Hotel hotel : hotels) {
			hotelsById.put(hotel.getId(), hotel);
			double distance;
			if (where.equals(getString(R.string.label_my_location)) &&
					lastLocation != null) {
				distance = app.util.DistanceUtils.distanceBetween(
						LocaleUtils.getUnits(),
						lastLocation.getLatitude(),
						lastLocation.getLongitude(),
						hotel.getLatLng().latitude, hotel.getLatLng().longitude);
			} else {
				distance = app.util.DistanceUtils.distanceBetween(
						LocaleUtils.getUnits(),
						searchLatLng.latitude, searchLatLng.longitude, hotel.getLatLng().latitude,
						hotel.getLatLng().longitude);
			}
			distances.put(hotel.getId(), distance);			
		}
	}
	
	@Override
	public void setupActionBar(final ActionBar actionBar) {
		// Toolbar navigation is handled by NavigationClickListener.
		getToolbar().setNavigationOnClickListener(new NavigationClickListener(this));
	}
	
	/**
	 * Merges a price batch when its city, guests, rooms and dates all match the current search.
	 * For example, a batch for 1 guest while 2 are set is dropped. When done is true, it marks
	 * prices finished, requests missing hotels and logs whole seconds, so 12500 ms logs 12. Then
	 * it notifies the fragments, reapplies filters and refreshes. The list and map fragments must
	 * exist; the info pane is optional.
	 */
	public void onPricesResult(final String cityId, final long checkIn, final long checkOut,
			final int picks, final int rooms, final Map<String, com.seltedex.android.hotels.data.PriceResult> newPrices,
			final boolean done, String token) {
		// Ensure these results fit the current search, discard the data otherwise.
		final boolean resultsShareParamsWithSearch =
				cityId.equals(searchCityId) &&
				guests == picks &&
				this.rooms == rooms &&
				checkInMillis == checkIn &&
				checkOutMillis == checkOut;
		// The token is kept even when the batch itself is discarded below.
		if (token != null) {
			searchToken = token;
		}
		if (!resultsShareParamsWithSearch) {
			return;
		}
			
		for (String hotelId : newPrices.keySet()) {
			keepBetterPrice(newPrices.get(hotelId),
					prices.get(hotelId), hotelId);
		}
		
		// Request details for the extra hotels.
		if (done) {
			pricesFinished = true;
			sendMissingHotelRequests();
			AnalyticsHelper.Companion.trackEvent("hotels_pricesfinished", (EventProperties) null);
			
			long searchCompleteTime = System.currentTimeMillis() - searchStartTime;
			Timings.searchFinished(searchCompleteTime);
			Logger.log(
					"Hotel search finished - all prices received: "
					+ searchCompleteTime / 1000 + " seconds");
		}

		// Notify the fragments and filters that the prices have changed
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final HotelsListFragment listFragment =
				(HotelsListFragment)fragmentManager.findFragmentByTag("list");
		listFragment.onPricesUpdated(done);
		
		final HotelsMapFragment mapFragment =
				(HotelsMapFragment) fragmentManager.findFragmentByTag("map");
		mapFragment.onPricesUpdated(done);
		
		final HotelInfoPaneFragment infoFragment =
				(HotelInfoPaneFragment)fragmentManager.findFragmentByTag("infopane");
		if (infoFragment != null) infoFragment.onPricesUpdated(done);
		
		Filters.getInstance().priceFilter.setPrices(prices);

		// Apply any existing price filters
		applyPriceFilter();
		
	
		Filters.getInstance().minPrices.update(prices);
		
		updateResults();		
	}

	/**
	 * Turns the saved price indices into PriceCategory constants by ordinal. For example, [0, 2]
	 * selects the first and third constants. Nothing changes if there are no saved values or no
	 * "price" entry.
	 */
	private void applyPriceFilter() {
		final HashMap<String, ArrayList> filterValues = Filters.getInstance().savedValues;
		if (filterValues != null) {
			final ArrayList<Integer> priceValues = filterValues.get("price");
			if (priceValues != null) {
				final ArrayList<PriceFilter.PriceCategory> priceCategories = new ArrayList<PriceFilter.PriceCategory>();
				for (int priceCategoryIndex : priceValues) {
					priceCategories.add(PriceFilter.PriceCategory.values()[priceCategoryIndex]);
				}
				Filters.getInstance().priceFilter.setCategories(priceCategories);
			}
		}
	}

	/** Keep the better prices in the map. */	
	private void keepBetterPrice(com.seltedex.android.hotels.data.PriceResult newPrice,
			com.seltedex.android.hotels.data.PriceResult oldPrice, String hotelId) {
		
		if (oldPrice == null) {
			prices.put(hotelId, newPrice);
			return;
		}
	
		// Preference: 1) Lower Price 2) Rating
		final double oldPriceAmount = oldPrice.getPrice().getAmount();
		final double priceAmount = newPrice.getPrice().getAmount();
		final boolean cheaper = priceAmount < oldPriceAmount;
		final boolean samePrice = priceAmount == oldPriceAmount;
		
		final com.seltedex.android.hotels.data.PriceRating priceRating = newPrice.getRating();
		final com.seltedex.android.hotels.data.PriceRating oldPriceRating = oldPrice.getRating();
		
		final boolean priceRatingExists = priceRating != null;
		final boolean oldPriceRatingExists = oldPriceRating != null;
		
		// Only pick cheaper price.
		if (cheaper) {
			prices.put(hotelId, newPrice);
			return;
		} else if (samePrice && priceRatingExists && oldPriceRatingExists) {
			final Price priceA = newPrice.getRating().getPrice();
			final Price priceB = oldPrice.getRating().getPrice();
			boolean validPriceA = priceA != null;
			boolean validPriceB = priceB != null;
			boolean lowerPriceA = validPriceA && validPriceB && priceA.getAmount() < priceB.getAmount();
			
			double ratingCountA = priceRating.getCount();
			double ratingCountB = oldPriceRating.getCount();
			boolean ratingExistsA = ratingCountA != 0;
			boolean ratingExistsB = ratingCountB != 0;
			boolean lowerRatingA = priceRating.getCount() < oldPriceRating.getCount();
			
			if (!validPriceB || lowerPriceA) {
				prices.put(hotelId, newPrice);
			} else if (ratingExistsA && (!ratingExistsB || lowerRatingA)) {
				prices.put(hotelId, newPrice);
			}
		} else if (samePrice && priceRatingExists) {
			prices.put(hotelId, oldPrice);
		}
	}

	/**
	 * Runs only after both the hotel list and the final price batch have arrived. It requests
	 * details for priced hotels that are not in hotelsById. If none are missing, it checks whether
	 * to show the no-results message. If some are missing but the service is unbound, nothing is
	 * sent.
	 */
	protected void sendMissingHotelRequests() {
		if (!pricesFinished || !resultsReceived) return;
		
		// Sends a request for the hotels that we have prices for, but
		// didn't come down in the results.
		List<String> hotelIds = new ArrayList<String>();
		for (String hotelId : prices.keySet()) {
			if (hotelsById.get(hotelId) == null) {
				hotelIds.add(hotelId);
			}
		}
		
		if (hotelIds.size() > 0) {
			if (serviceConnection.bound) {
				final HotelsService service = serviceConnection.binder.getService();
				service.requestHotelDetails(this.searchCityId, hotelIds, this.searchToken);
			}
		} else {
			checkNoResults();
		}
	}
	
	/**
	 * Appends the requested details to hotels, which must already be non-null, and indexes them.
	 * It then checks for an empty result and refreshes.
	 */
	public void onMoreHotels(final String cityId, final List<com.seltedex.android.hotels.data.Hotel> data) {
		// Details for any city other than the current search are dropped.
		if (!TextUtils.equals(cityId, searchCityId)) return;
		hotels.addAll(data);
		if (data.size() > 0 && loadingRoot != null) {
			loadingRoot.setVisibility(View.INVISIBLE);
		}
		
		for (com.seltedex.android.hotels.data.Hotel hotel : data) {
			hotelsById.put(hotel.getId(), hotel);
		}
		checkNoResults();
		
		updateResults();
	}
	
	/**
	 * Clears the flag and the binder's listener before unbinding, so that results arriving later
	 * aren't passed to this destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceConnection.bound) {
			serviceConnection.bound = false;
			serviceConnection.binder.setListener(null);
			unbindService(serviceConnection);
		}
		
		SeltedexApplication.activityRegistry.unregister(this);
	}
	
	/**
	 * Refreshes the list before checking its size, so the message reflects the current hotels.
	 */
	private void checkNoResults() {
		refreshHotelList();
		
		if (hotels.size() == 0) {
			showNoResults();
		}
	}
	
	/**
	 * In tonight-only mode, hides the spinner and text and shows the no-deals view, inflating its
	 * stub the first time it isn't found. Otherwise it hides the overlay and shows the normal
	 * no-results message.
	 */
	public void showNoResults() {		
		if (tonightOnly) {
			progressBar.setVisibility(View.GONE);
			
			final TextView loadingText = 
					(TextView) findViewById(R.id.loading_text);
			loadingText.setVisibility(View.GONE);
			
			View noDeals = findViewById(R.id.no_deals_root);
			if (noDeals == null) {
				noDeals = ((ViewStub) findViewById(
						R.id.no_deals_stub)).inflate();
			}
			noDeals.setVisibility(View.VISIBLE);
		} else {
			if (loadingRoot != null) {
				loadingRoot.setVisibility(View.GONE);
			}
			showNoResultsMessage();
		}
	}
	
	/**
	 * Runs the task with the check-in and check-out dates for the given map center.
	 */
	private void fetchMapPrices(HotelsMapFragment mapFragment, LatLng latLng) {
		new MapPricesTask(this, this, latLng, true, mapFragment).execute(new Date(checkInMillis), new Date(checkOutMillis));
	}
	
	/**
	 * Opens the detail screen with the hotel id, kind, trip and a search spec built from the
	 * current dates, guests and rooms. A null hotel is ignored.
	 */
	protected void openHotelInfo(com.seltedex.android.hotels.data.Hotel hotel) {
		if (hotel == null) return;

		final HotelSearch searchSpec = new HotelSearch(
				checkInMillis, checkOutMillis, guests, rooms);
		final Intent intent = new Intent(this, HotelInfoActivity.class);
		intent.putExtra("HotelInfoFragment.EXTRA.HotelId", hotel.getId());
		intent.putExtra("HotelInfoFragment.EXTRA.HOTEL_KIND", hotel.getKind());
		intent.putExtra("HotelInfoFragment.EXTRA.SearchSpec", searchSpec);
		intent.putExtra(TripsService.tripExtra, trip);
		startActivityForResult(intent, 0);
	}

	/**
	 * Any result carrying a hotel id that is in hotelsById switches to the map tab and selects
	 * that hotel; the request code isn't checked.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Show the map with the given location selected.
		if (data != null) {
			final String hotelId = data.getStringExtra("hotelId");
			final com.seltedex.android.hotels.data.Hotel hotel = hotelsById.get(hotelId);
			if (hotel != null) {
				selectTab(BaseHotelsActivity.Tab.MAP);
				showHotelSelection(hotel);
			}
		}
	}
	
	/**
	 * Asks FavoriteHotelsService to save the hotel to the trip. The analytics event is sent only
	 * if the hotel is already in hotelsById, so a favorite saved from onCreate records none.
	 */
	public void favoriteHotel(String id) {
		Intent intent = new Intent(this, FavoriteHotelsService.class);
		if (trip == null) { 
			trip = TripsService.getTrip();
		}
		intent.putExtra("save-favorite-hotels", true);
		intent.putExtra("hotel-id", id);
		intent.putExtra(TripsService.tripExtra, trip);
		
		startService(intent);
		
		trackFavoriteChange(true, id);
	}

	/**
	 * hotelId is used only for analytics, while the service receives favoriteHotelId and the new
	 * state.
	 */
	public void applyFavoriteUpdate(String hotelId, String favoriteHotelId, boolean isFavorite) {
		Intent intent = new Intent(this, FavoriteHotelsService.class);
    	intent.putExtra("update-favorite-hotels", true);
    	intent.putExtra("favorite-hotel-id", favoriteHotelId);
    	intent.putExtra("is-favorited", isFavorite);
    	intent.putExtra(TripsService.tripExtra, trip);
    	startService(intent);
    	
    	trackFavoriteChange(isFavorite, hotelId);
	}

	/**
	 * Sends nothing for a hotel that isn't loaded.
	 */
	private void trackFavoriteChange(boolean isFavorite, String hotelId) {
		String action = isFavorite ?
				"anywhere_favorite_hotel" : "anywhere_unfavorite_hotel";
		
        final com.seltedex.android.hotels.data.Hotel h = hotelsById.get(hotelId);
		if (h != null) {
			EventProperties event = new EventProperties();
			event.put("city_name", cityName);
			event.put("hotel_name", h.getName());
			AnalyticsHelper.Companion.trackEvent(action, event);
		}
	}

	/**
	 * Handles the service's result codes. A favorite code refreshes that hotel's views. Another
	 * stores the recent search id. SEARCH_REQUEST_CODE loads new search parameters and starts a
	 * city search. Code 102 hides the overlay left up by onResume.
	 */
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		if (resultCode == 2341231) {
			String hotelId = resultData.getString(
					"hotel-id");
			if (hotelId != null) {
				onHotelFavorited(hotelId);
			}
			
		} else if (resultCode == 133125) {
			recentSearchId = 
					resultData.getString("HotelsService.EXTRA.recentSearchId");
		} else if (resultCode == SEARCH_REQUEST_CODE) {
			// Check-in is parsed first, so a bad check-in date changes nothing. A bad check-out
			// date leaves only the new check-in applied before the error is reported.
			try {
				checkInMillis = DateFormats.api.parse(resultData.getString("checkIn"))
						.getTime();
				checkOutMillis = DateFormats.api.parse(resultData.getString("checkOut"))
						.getTime();
				guests = resultData.getInt("guests");
				rooms = resultData.getInt("rooms");
				this.where = resultData.getString("where");
				searchCityId = resultData.getString(CITY_ID_EXTRA);
				cityName = resultData.getString("city_name");
				searchToken = resultData.getString("search_token");
				mapCenter = (LatLng) resultData.getParcelable("map_center");
				
				if (serviceConnection.bound) {
					// mapCenter must be present in the bundle whenever the service is bound.
					serviceConnection.binder.getService().searchCity(
							searchCityId, cityName, mapCenter.latitude,
							mapCenter.longitude, searchToken);
				}
				updateActionBarSpec();
			} catch (ParseException e) {
				ErrorReporter.report(e);
			}
		} else if ((resultCode == 102) &&
						pendingLoadingReset) {
				final ViewGroup loadingRoot = (ViewGroup) findViewById(R.id.loading_root);
				loadingRoot.setVisibility(View.GONE);
				updateResults();
				pendingLoadingReset = false;
		}
	}

	/**
	 * Rewrites the dates, guests and rooms summary shown in the action bar.
	 */
	private void updateActionBarSpec() {
		((TextView) findViewById(R.id.actionbar_spec)).setText(
				SearchSpecFormatter.format(this, checkInMillis, checkOutMillis,
				guests, rooms));
	}

	/**
	 * Updates the list row, the counter and the map markers for the newly favorited hotel.
	 */
	private void onHotelFavorited(final String hotelId) {
		final HotelsListFragment listFragment = getListFragment();
		listFragment.refreshFavorite(hotelId);
		
		updateFavoriteCounter();

		final HotelsMapFragment mapFragment = getMapFragment();
		mapFragment.refreshMarkers(false);
	}
	
	/**
	 * Returns null if no fragment is tagged "list"; many callers here dereference it directly.
	 */
	public HotelsListFragment getListFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		
		return (HotelsListFragment) fragmentManager.findFragmentByTag("list");
	}

	/**
	 * Returns null if no fragment is tagged "map".
	 */
	public HotelsMapFragment getMapFragment() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		
		return (HotelsMapFragment) fragmentManager.findFragmentByTag("map");
	}
	
	/**
	 * Stores the selection and pushes it to the map and list fragments, and to the info pane when
	 * present.
	 */
	protected void showHotelSelection(final com.seltedex.android.hotels.data.Hotel hotel) {
		selectedHotel = hotel;
		final FragmentManager fragmentManager = getSupportFragmentManager();
		
		final HotelsMapFragment mapFragment = 
				(HotelsMapFragment) fragmentManager.findFragmentByTag("map");
		mapFragment.selectHotel(hotel);
		
		final HotelsListFragment listFragment = 
				(HotelsListFragment) fragmentManager.findFragmentByTag("list");
		listFragment.selectHotel(hotel);
		
		final HotelInfoPaneFragment infoFragment =
				(HotelInfoPaneFragment) fragmentManager.findFragmentByTag("infopane");
		if (infoFragment != null) {
			infoFragment.selectHotel(hotel);
		}
	}

	/**
	 * With no hotels loaded, it just clears the selection. Otherwise, any camera move leaves
	 * favorites mode and refreshes the results for the new camera position.
	 */
	protected void onCameraChanged(final CameraPosition position) {
		if (hotels == null) {
			selectedHotel = null;
		} else {
			if (favoritesShown) {
				refreshFavorites();
			}
			
			applyCameraPosition(position);
			updateResults();
		}
	}

	public boolean isTonightOnly() {
		return tonightOnly;
	}

	/**
	 * May be null until a search or price batch supplies a token.
	 */
	public String getSearchToken() {
		return searchToken;
	}

	/**
	 * Set from the service's result in onReceiveResult; null until then.
	 */
	@Override
	public String getRecentSearchId() {
		return this.recentSearchId;
	}
}
