/*
 * Drives the native hotel results screen. onCreate reads the search and attaches
 * HotelResultsPresenter, onCreateView builds the child list and map fragments and wires the
 * buttons, and onActivityCreated starts location updates and the first search. The presenter
 * reports back through the ResultsCallback methods, which fill hotels and pricesByHotelId and
 * funnel into applyFiltersAndSort, the single place that filters, measures distances, sorts and
 * pushes results to both children. The fields lastSearchCenter, cameraLock and pendingCameraTarget
 * decide together whether a search moves the camera and when search here is offered.
 */
package com.seltedex.android.hotels.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.seltedex.android.R;
import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.HotelPropertiesResponse;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.HotelV4;
import com.seltedex.android.hotels.data.HotelV4Kt;
import com.seltedex.android.hotels.data.PricesResponse;
import com.seltedex.android.hotels.data.filters.DistanceFromPOIFilter;
import com.seltedex.android.hotels.data.filters.Filters;
import com.seltedex.android.hotels.data.filters.FiltersUtilKt;
import com.seltedex.android.hotels.data.sorts.HotelSort;
import com.seltedex.android.hotels.service.FavoriteHotelsService;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.SearchView;
import com.seltedex.android.util.LocaleUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.base.BaseFragment;
import app.discover.common.LocationProvider;
import app.hotels.booking.ClientLocationCallback;
import app.hotels.booking.DismissDialogClickListener;
import app.hotels.booking.ExpandHeightAnimatorListener;
import app.hotels.booking.HideOnAnimationEndListener;
import app.hotels.booking.HotelListAdapter;
import app.hotels.booking.HotelMapCameraTask;
import app.hotels.booking.HotelMapFragment;
import app.hotels.booking.HotelSortDialogFragment;
import app.hotels.booking.HotelsRecyclerViewFragment;
import app.hotels.booking.IndexingResultCallback;
import app.hotels.booking.NameSearchListener;
import app.hotels.booking.OpenDistanceDialogClickListener;
import app.hotels.booking.OpenLocationDialogClickListener;
import app.hotels.booking.SearchHereClickListener;
import app.hotels.booking.SortButtonListener;
import app.hotels.results.HotelResultsPresenter;
import app.hotels.results.ResultsCallback;
import app.net.trips.ServiceUtil;
import app.util.AppDateFormats;
import app.util.DistanceUtils;
import app.util.device.AppEnvironment;
import calendar.picker.DateRangeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native hotel results: a list of hotels above a map of them, with name search, filters, sorts
 * and "search here". The search comes in the arguments under "hotel_search"; the hotels come from
 * {@link HotelResultsPresenter}.
 */
public class HotelResultsFragment extends BaseFragment implements ResultsCallback,
        HotelsRecyclerViewFragment.HotelSelectionListener, HotelListAdapter.FavoriteListener,
        OnMapReadyCallback {

    /** Argument of the booking options fragment: the hotel id. */
    public static final String ARG_HOTEL_ID = "hotel_id";
    /** Extras of the hotel details screen, which hands its extras on to its fragment. */
    public static final String EXTRA_COUNTRY_CODE = "hotel_country";
    public static final String EXTRA_REFERRER = "referrer";
    public static final String EXTRA_NEAREST_POI = "nearest_poi";
    public static final String EXTRA_NEAREST_AIRPORT = "nearest_airport";
    /**
     * The KEY_ names hold the same strings as the EXTRA_ names, so either one reads the same
     * entry.
     */
    public static final String KEY_NEAREST_POI = EXTRA_NEAREST_POI;
    public static final String KEY_NEAREST_AIRPORT = EXTRA_NEAREST_AIRPORT;

    /** Zoom of the map for the first search of a city. */
    public static final float DEFAULT_ZOOM = 12f;

    /**
     * Created with the fragment; onCreate gives it this fragment as its view, so search results
     * come back through the ResultsCallback methods.
     */
    public final HotelResultsPresenter presenter = new HotelResultsPresenter();
    public final AppEnvironment.Companion session = AppEnvironment.Companion;

    /**
     * The active search. startSearch replaces it, while searchAtLocation, onCityLoaded and
     * onHotelsLoaded change its place or token in place.
     */
    public HotelSearch hotelSearch;
    /** The search last sent, null before the first one. */
    public HotelSearch previousSearch;
    /** The place last searched (a name or "lat,lng"), and the hotel the search was made for, if any. */
    public String location;
    public String parentHotelId;
    /**
     * Check-in and check-out as millisecond times, formatted as short dates for the presenter and
     * as ISO dates for the indexing link.
     */
    public long checkIn;
    public long checkOut;
    public int guestCount;
    public int roomCount;
    /** Whether bookable (business) rates are included. */
    public boolean isBusiness;
    /**
     * Stays -1 when the arguments carry no meeting_id, and is passed to the sort as its last
     * argument.
     */
    public int meetingId = -1;

    /** All hotels of the search, the filtered ones, and the filtered ones in sort order. */
    public List<HotelV4> hotels = new ArrayList<>();
    public List<HotelV4> filteredHotels = new ArrayList<>();
    /**
     * Null until applyFiltersAndSort first runs; afterwards it is the filtered list in sort order.
     */
    public List<HotelV4> hotelResults;
    public Map<String, PricesResponse> pricesByHotelId = new HashMap<>();
    /**
     * Refers to the same map object as pricesByHotelId, so entries added under either name are
     * seen through both.
     */
    public Map<String, PricesResponse> priceResponses = pricesByHotelId;
    public HotelPropertiesResponse propertiesResponse;

    /**
     * Both sort fields start at ECSTASY; applySort keeps them equal, and getActiveSort and
     * applyFiltersAndSort read sort.
     */
    public HotelSort sort = HotelSort.ECSTASY;
    public HotelSort sortOption = sort;
    public HotelV4 selectedHotel;
    /**
     * Always set together with selectedHotel in setSelectedHotel.
     */
    public HotelV4 selectedMapHotel;
    public ClientLocation clientLocation;
    public LatLng userLocation;
    /** Extra parameters of the filter dialog's address lookup (the user's location). */
    public final List<NameValuePair> addressParams = new ArrayList<>();

    public View searchHereButton;
    public TextView resultCountLabel;
    public TextView locationLabel;
    public View mapCardView;
    public Dialog mapDialog;

    public GoogleMap map;
    /** Set while the user has placed the map himself: searches then leave the camera alone. */
    public CameraPosition cameraLock;
    /** A camera move asked for before the map was ready. */
    public LatLng pendingCameraTarget;

    public HotelsRecyclerViewFragment listFragment;
    public HotelMapFragment mapFragment;
    public LocationProvider locationProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, which leaves hotelSearch null, so onActivityCreated starts no
        // search.
        Bundle args = getArguments();
        if (args != null) {
            hotelSearch = args.getParcelable("hotel_search");
            meetingId = args.getInt("meeting_id", -1);
        }
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hotel_results, container, false);
        searchHereButton = root.findViewById(R.id.btn_search_here);
        searchHereButton.setOnClickListener(new SearchHereClickListener(this));
        // INVISIBLE rather than GONE keeps the button's layout space, so showing it later does not
        // shift other views.
        searchHereButton.setVisibility(View.INVISIBLE);
        resultCountLabel = (TextView) root.findViewById(R.id.hotel_results_count);
        locationLabel = (TextView) root.findViewById(R.id.hotel_results_location);
        locationLabel.setOnClickListener(new OpenDistanceDialogClickListener(this));
        mapCardView = root.findViewById(R.id.hotel_results_map_card);
        root.findViewById(R.id.btn_sort).setOnClickListener(new SortButtonListener(this));
        root.findViewById(R.id.btn_filter).setOnClickListener(new OpenLocationDialogClickListener(this));
        // The toggle folds or restores mapCardView, which is looked up just above.
        root.findViewById(R.id.btn_map_toggle).setOnClickListener(new MapToggleListener());
        ((SearchView) root.findViewById(R.id.hotel_name_search))
                .setOnTextChangeListener(new NameSearchListener(this));

        // Both children get a reference back to this fragment so they can call into it, and the
        // list also reports selections here.
        listFragment = new HotelsRecyclerViewFragment();
        listFragment.setResultsFragment(this);
        listFragment.setSelectionListener(this);
        mapFragment = new HotelMapFragment();
        mapFragment.setResultsFragment(this);
        // Both replacements happen in one transaction; commit is asynchronous, so the children
        // attach a little later.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.hotel_results_list_container, listFragment)
                .replace(R.id.hotel_results_map_container, mapFragment)
                .commit();
        // onMapReady is called once the map exists; camera moves asked for before then are parked
        // in pendingCameraTarget.
        mapFragment.getMapAsync(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locationProvider = new LocationProvider(new ClientLocationCallback(this));
        // Location updates start only with permission; without it, userLocation and addressParams
        // stay empty.
        if (locationProvider.hasLocationPermission()) {
            locationProvider.startLocating();
        }
        // previousSearch stays null until searchHotels first runs, so another onActivityCreated on
        // this instance does not search again.
        if (hotelSearch != null && previousSearch == null) {
            startSearch(hotelSearch);
        }
    }

    @Override
    public void onStop() {
        // url is non-null once startAppIndexing has set it, and only then is indexing ended here.
        if (url != null) {
            AppIndex.AppIndexApi.end(activity.getApiClient(), createViewAction());
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The provider is null if the fragment is destroyed before onActivityCreated ran.
        if (locationProvider != null) {
            locationProvider.disconnect();
        }
        super.onDestroy();
    }

    /** Runs the given search from scratch: new place, dates and guests. */
    public void startSearch(HotelSearch search) {
        // Dates, counts and the business flag are copied from the search, so later searches and
        // the indexing link use them.
        hotelSearch = search;
        checkIn = search.getCheckIn();
        checkOut = search.getCheckOut();
        guestCount = search.getGuestCount();
        roomCount = search.getRoomCount();
        isBusiness = search.isBusiness();
        // A fresh search drops the lock, so onCityLoaded may recentre the map on the new city.
        cameraLock = null;
        locationLabel.setText(getLocationLabel());
        // Dates go to the presenter as shortDate strings, and the counts go in as stored.
        searchHotels(search.getWhere(), AppDateFormats.shortDate.format(checkIn),
                AppDateFormats.shortDate.format(checkOut), guestCount, roomCount, isBusiness);
    }

    /** Searches around a calendar event, with its dates, keeping the guest count. */
    public void startSearch(DateRangeInfo dateRange) {
        // Only the dates come from the event; guestCount, roomCount and isBusiness keep their
        // earlier values.
        checkIn = dateRange.getStartDate().getTime();
        checkOut = dateRange.getEndDate().getTime();
        LatLng location = dateRange.getLocation();
        // Hands the event's address and point on to searchAtLocation.
        searchAtLocation(dateRange.getAddress(), location.latitude, location.longitude);
    }

    public HotelResultsFragment getSearchHandler() {
        return this;
    }

    /** Searches hotels around a point: the map moves there (unless locked) and the search runs. */
    public void searchAtLocation(String name, double latitude, double longitude) {
        // A non-empty name, such as a calendar event's address, replaces the search's place and
        // leaves any camera lock as it was. A null or empty name takes the lock branch.
        if (name == null || name.isEmpty()) {
            // The user placed the map on this spot: searches keep the camera where it is.
            cameraLock = getCameraPosition(this);
        } else if (hotelSearch != null) {
            hotelSearch.setWhere(name);
        }
        // Recorded before the camera task runs, so onMapCameraChanged measures from this point and
        // hides search here when the camera arrives.
        lastSearchCenter = new LatLng(latitude, longitude);
        // The task is run directly on the calling thread, not posted.
        new HotelMapCameraTask(this, latitude, longitude).run();
    }

    public void searchHotels(String where, String checkIn, String checkOut, int guests, int rooms,
                             boolean includeBookable) {
        // previousSearch gets the same object as hotelSearch, not a copy, so later setWhere or
        // setSearchToken calls show through both.
        previousSearch = hotelSearch;
        location = where;
        // The old hotels and the selection are cleared before the presenter answers;
        // pricesByHotelId is kept and only added to.
        hotels.clear();
        selectedHotel = null;
        // The presenter takes rooms before guests, the reverse of this method's parameter order.
        presenter.searchHotels(where, checkIn, checkOut, rooms, guests, includeBookable);
        AnalyticsHelper.Companion.trackEvent("hotels_search", "where", where);
    }

    // ResultsCallback

    @Override
    public void onHotelsUpdated(List<HotelV4> newHotels, boolean clearList, boolean isEmptyFallback) {
        // With clearList true the list is replaced; with false a page is appended, so 20 hotels
        // followed by 15 more give 35 before filtering.
        if (clearList) {
            hotels.clear();
        }
        hotels.addAll(newHotels);
        // Prices merge by hotel id, so a later entry for the same id replaces the earlier one.
        pricesByHotelId.putAll(HotelV4Kt.toHotelIdToPricesResponseMap(newHotels));
        applyFiltersAndSort();
    }

    @Override
    public void onPropertiesLoaded(HotelPropertiesResponse response) {
        propertiesResponse = response;
        // The amenity filter gets its hotel-to-amenities map here, so amenity filtering depends on
        // this call having arrived.
        Filters.get().amenitiesFilter.setHotelsAndAmenitiesMap(response.extractAmenitiesMap());
    }

    @Override
    public void onError() {
        // Only the count label changes; the list currently shown stays as it was.
        resultCountLabel.setText(R.string.desc_hotels_no_results);
    }

    @Override
    public void onCityLoaded(String cityId, String cityName, double latitude, double longitude, String searchToken) {
        if (hotelSearch != null) {
            // The token from the city lookup is kept on the search object.
            hotelSearch.setSearchToken(searchToken);
        }
        locationLabel.setText(cityName);
        // A map the user has placed keeps its camera; otherwise it centres on the city at
        // DEFAULT_ZOOM, or the move waits until the map is ready.
        if (cameraLock == null) {
            moveCameraToLatLng(this, latitude, longitude);
        }
        startAppIndexing(cityName);
    }

    /** Offers the results to App Indexing as the hotels link of this search. */
    public void startAppIndexing(String where) {
        // title and description get the same text, desc_hotels_in with the place filled in.
        title = getString(R.string.desc_hotels_in, where);
        description = title;
        // For where Paris with 2 guests and 1 room, the link is
        // baseUrl/hotels?where=Paris&check_in=…&check_out=…&guests=2&rooms=1, with the dates in
        // isoDate format and each value URL-encoded.
        url = Uri.parse(UrlConstants.baseUrl + "/hotels").buildUpon()
                .appendQueryParameter("where", where)
                .appendQueryParameter("check_in", AppDateFormats.isoDate.format(checkIn))
                .appendQueryParameter("check_out", AppDateFormats.isoDate.format(checkOut))
                .appendQueryParameter("guests", String.valueOf(guestCount))
                .appendQueryParameter("rooms", String.valueOf(roomCount))
                .build();
        try {
            // start returns a pending result, and IndexingResultCallback receives it along with
            // this fragment and the place.
            AppIndex.AppIndexApi.start(activity.getApiClient(), createViewAction())
                    .setResultCallback(new IndexingResultCallback(this, where));
        } catch (Exception e) {
            // Indexing failure is only reported, so the results keep working.
            NewRelicHelper.Companion.recordException(e);
        }
    }

    @Override
    public void onHotelsLoaded(String searchToken, ArrayList<HotelV4> oldHotels) {
        if (hotelSearch != null) {
            hotelSearch.setSearchToken(searchToken);
        }
        // Cached hotels replace the list and then take the same path as fresh results.
        onHotelsUpdated(oldHotels, true, false);
    }

    // Filters and sorts

    public List<HotelV4> filterHotels(List<HotelV4> list, Filters filters) {
        // Delegates to FiltersUtilKt, which takes the filters before the list.
        return FiltersUtilKt.filterHotels(filters, list);
    }

    public void applySort(HotelSort newSort) {
        // Both sort fields move together, then the visible list is rebuilt in the new order.
        sort = newSort;
        sortOption = newSort;
        applyFiltersAndSort();
    }

    public HotelSort getActiveSort() {
        return sort;
    }

    public void applyFiltersAndSort() {
        // Filtering always starts from the full hotels list, so hotels removed by a filter come
        // back when that filter is cleared.
        filteredHotels = filterHotels(hotels, Filters.get());
        // The copy is sorted, so filteredHotels keeps its filter order.
        ArrayList<HotelV4> sorted = new ArrayList<>(filteredHotels);
        // The map centre goes to the sort; it is null before the map is ready.
        LatLng center = map == null ? null : map.getCameraPosition().target;
        // Distances as the rows show them: to the filter's place when one is set, else to the nearest POI.
        Map<String, Double> distances = new HashMap<>();
        DistanceFromPOIFilter poi = Filters.get().distanceFromPOIFilter;
        for (HotelV4 h : sorted) {
            LatLng at = h.getBaseHotel().getLocation();
            // An active place filter overrides each hotel's own nearest POI; hotels with neither
            // source get no entry in distances.
            if (poi != null && poi.isActiveFilter()) {
                distances.put(h.getBaseHotel().getId(), DistanceUtils.distanceBetween(LocaleUtils.METRIC,
                        poi.getPOILatLng().latitude, poi.getPOILatLng().longitude, at.latitude, at.longitude));
            } else if (h.getNearestPOIs() != null && !h.getNearestPOIs().isEmpty()) {
                // The first POI in the hotel's list is taken as its distance.
                distances.put(h.getBaseHotel().getId(), h.getNearestPOIs().get(0).getDistance());
            }
        }
        // Sorts the copy in place; Double.NaN and meetingId are passed through unchanged on every
        // call.
        sort.apply(sorted, distances, Double.NaN, center, meetingId);
        // Always the list most recently given to both child fragments.
        hotelResults = sorted;
        // The children and the label can be null when results arrive before onCreateView has run.
        if (listFragment != null) {
            listFragment.showHotels(sorted, false);
        }
        if (mapFragment != null) {
            mapFragment.showHotels(sorted);
        }
        if (resultCountLabel != null) {
            // The plural form follows the count, so 1 gives the singular text and 12 the plural
            // text, with the number filled in.
            resultCountLabel.setText(getResources().getQuantityString(
                    R.plurals.hotels_result_count, sorted.size(), sorted.size()));
        }
    }

    /**
     * Filters are read fresh from Filters.get() on each rebuild, so closing the dialog only needs
     * a rebuild.
     */
    public void onFiltersDialogClosed() {
        applyFiltersAndSort();
    }

    /**
     * Clearing filters likewise only rebuilds from the full hotel list.
     */
    public void onFiltersCleared() {
        applyFiltersAndSort();
    }

    public String getRecentSearchId() {
        // The id comes from the presenter, not from hotelSearch.
        return presenter.getSearchId();
    }

    public String getLocationLabel() {
        // An empty place means a search around the user, labelled with label_my_location.
        if (hotelSearch == null || hotelSearch.getWhere().isEmpty()) {
            return getActivity().getString(R.string.label_my_location);
        }
        return hotelSearch.getWhere();
    }

    /**
     * The dialog gets this fragment to call back on and is shown in the host activity's fragment
     * manager under tag_dialog.
     */
    public static void onSortClicked(HotelResultsFragment fragment) {
        AnalyticsHelper.Companion.trackEvent("hotels_sortclicked", (EventProperties) null);
        HotelSortDialogFragment dialog = new HotelSortDialogFragment();
        dialog.setHotelResultsFragment(fragment);
        dialog.show(getSortDialogHostActivity(fragment).getSupportFragmentManager(), "tag_dialog");
    }

    // Hotels

    public void setSelectedHotel(HotelV4 hotel) {
        // Only the list is told about the new selection; the map fields are just stored.
        selectedHotel = hotel;
        selectedMapHotel = hotel;
        if (listFragment != null) {
            listFragment.updateSelectedHotel(hotel);
        }
    }

    @Override
    public void onHotelSelected(BaseHotel hotel) {
        // Selection, click and bookHotel all end in openHotel, so the details screen is the single
        // destination.
        openHotel(hotel);
    }

    @Override
    public void onHotelClicked(HotelV4 hotel) {
        openHotel(hotel.getBaseHotel());
    }

    /** The info pane's "view more": the hotel's details, where it is booked. */
    public void bookHotel(BaseHotel hotel) {
        openHotel(hotel);
    }

    /** Opens the details of a hotel, with the search's dates and guests. */
    public void openHotel(BaseHotel hotel) {
        Intent intent = new Intent(getActivity(), HotelInfoActivity.class);
        // HotelInfoActivity receives the hotel id, its kind, the whole search and a referrer of
        // hotel_results.
        intent.putExtra("HotelInfoFragment.EXTRA.HotelId", hotel.getId());
        intent.putExtra("HotelInfoFragment.EXTRA.HOTEL_KIND", hotel.getKind());
        intent.putExtra("HotelInfoFragment.EXTRA.SearchSpec", hotelSearch);
        intent.putExtra(EXTRA_REFERRER, "hotel_results");
        // Matching uses object identity, so only the BaseHotel instance taken from these hotels
        // finds its POI; if several match, the last one wins.
        for (HotelV4 h : hotels) {
            if (h.getBaseHotel() == hotel && h.getNearestPOIs() != null && !h.getNearestPOIs().isEmpty()) {
                intent.putExtra(EXTRA_NEAREST_POI, h.getNearestPOIs().get(0));
            }
        }
        startActivity(intent);
    }

    public Intent buildFavoriteIntent(String hotelId) {
        // The intent carries a save flag and the hotel id; onFavoriteAdded starts it with
        // tracking.
        Intent intent = new Intent(getActivity(), FavoriteHotelsService.class);
        intent.putExtra("save-favorite-hotels", true);
        intent.putExtra("hotel-id", hotelId);
        return intent;
    }

    @Override
    public void onFavoriteAdded(String id) {
        ServiceUtil.startServiceWithTracking(HotelResultsFragment.class, FavoriteHotelsService.class,
                getActivity(), buildFavoriteIntent(id));
    }

    @Override
    public void onFavoriteChanged(String id, String reservationId, boolean added) {
        // The update intent carries the reservation id under favorite-hotel-id, together with
        // whether the hotel is now favorited.
        Intent intent = new Intent(getActivity(), FavoriteHotelsService.class);
        intent.putExtra("update-favorite-hotels", true);
        intent.putExtra("favorite-hotel-id", reservationId);
        intent.putExtra("is-favorited", added);
        ServiceUtil.startServiceWithTracking(HotelResultsFragment.class, FavoriteHotelsService.class,
                getActivity(), intent);
    }

    // Map

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // A target parked before the map existed is taken and cleared first, then replayed through
        // HotelMapCameraTask.
        if (pendingCameraTarget != null) {
            LatLng target = pendingCameraTarget;
            pendingCameraTarget = null;
            new HotelMapCameraTask(this, target.latitude, target.longitude).run();
        }
    }

    /** Offers "search here" once the map shows a place more than a kilometre from the one searched. */
    public void onMapCameraChanged(CameraPosition position) {
        // Before any search centre is known, or before the view exists, the button is left alone.
        if (lastSearchCenter == null || searchHereButton == null) {
            return;
        }
        float[] distance = new float[1];
        // distanceBetween writes metres into distance[0]. Moving 0.01° of latitude is about 1.1
        // km, which exceeds 1000 and shows the button.
        Location.distanceBetween(lastSearchCenter.latitude, lastSearchCenter.longitude,
                position.target.latitude, position.target.longitude, distance);
        searchHereButton.setVisibility(distance[0] > 1000 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Where the map was last centred for a search. */
    public LatLng lastSearchCenter;

    public void onLocationUpdated(Location location) {
        // Kept as the user's position for the filter dialog's address lookup.
        userLocation = new LatLng(location.getLatitude(), location.getLongitude());
        addressParams.clear();
        // The list is cleared first, so only the latest fix is kept.
        addressParams.add(new BasicNameValuePair("location",
                location.getLatitude() + "," + location.getLongitude()));
    }

    public static void moveCameraToLatLng(HotelResultsFragment fragment, double latitude, double longitude) {
        // The centre is recorded even when the camera does not move, so search here measures from
        // the place that was searched.
        fragment.lastSearchCenter = new LatLng(latitude, longitude);
        if (fragment.map == null) {
            // With no map yet, the target waits for onMapReady, and a later call overwrites an
            // earlier pending target.
            fragment.pendingCameraTarget = fragment.lastSearchCenter;
        } else if (fragment.cameraLock == null) {
            fragment.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    fragment.lastSearchCenter, DEFAULT_ZOOM));
        }
    }

    public static GoogleMap getMap(HotelResultsFragment fragment) {
        return fragment.map;
    }

    public static CameraPosition getCameraLock(HotelResultsFragment fragment) {
        return fragment.cameraLock;
    }

    public static CameraPosition getCameraPosition(HotelResultsFragment fragment) {
        // Null before the map is ready.
        return fragment.map == null ? null : fragment.map.getCameraPosition();
    }

    public static float getDefaultZoom() {
        return DEFAULT_ZOOM;
    }

    public static View getMapCardView(HotelResultsFragment fragment) {
        return fragment.mapCardView;
    }

    public static Dialog getMapDialog(HotelResultsFragment fragment) {
        return fragment.mapDialog;
    }

    /**
     * These four host accessors all return getActivity(), which is null while the fragment is
     * detached.
     */
    public static FragmentActivity getHostActivity(HotelResultsFragment fragment) {
        return fragment.getActivity();
    }

    public static FragmentActivity getDialogHostActivity(HotelResultsFragment fragment) {
        return fragment.getActivity();
    }

    public static FragmentActivity getSortHostActivity(HotelResultsFragment fragment) {
        return fragment.getActivity();
    }

    public static FragmentActivity getSortDialogHostActivity(HotelResultsFragment fragment) {
        return fragment.getActivity();
    }

    /** Folds the map card away, or brings it back at its full height. */
    public class MapToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the card is visible, an animator running from 0 to 1 drives its height updates
            // and hides it when the animation ends.
            if (mapCardView.getVisibility() == View.VISIBLE) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.addUpdateListener(new ExpandHeightAnimatorListener(HotelResultsFragment.this));
                animator.addListener(new HideOnAnimationEndListener(HotelResultsFragment.this));
                animator.start();
            } else {
                // When the card is hidden, its height is reset to MATCH_PARENT before showing,
                // which undoes the animated height.
                mapCardView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                mapCardView.setVisibility(View.VISIBLE);
                // requestLayout applies the changed LayoutParams.
                mapCardView.requestLayout();
            }
        }
    }
}
