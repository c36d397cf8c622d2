/*
 * Drives a hotel detail screen. onCreate reads the hotel id, search, trip and nearby places from
 * the arguments. onActivityCreated starts a hotel loader and, only when a search was passed, a
 * booking-options loader; package hooks such as updateHotel and updateBookingOptions hand results
 * to setHotel and setBookingOptions. Results are fetched only once three inputs are present: the
 * hotel, the booking options and the stays response, with fetchHotelResults gated by the
 * staysLoaded flag. Date, guest and room edits go into local copies and reach hotelSearch only
 * through applyDateSelection, which then reloads the booking loader.
 */
package app.hotels.booking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.base.BaseFragment;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.calendar.model.HipEventServerFormat;
import app.calendar.model.UpcomingTripsCache;
import app.experiments.TravelLinksKt;
import app.hotel.helpers.BookingViews;
import app.hotel.helpers.SearchParser;
import app.hotels.request.HotelResultsApiClient;
import app.metrics.HotelLoadTimer;
import app.util.AppDateFormats;
import app.util.DistanceUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.calendars.CalendarPickerActivity;
import com.seltedex.android.discover.datatypes.ClientLocation;
import com.seltedex.android.home.datatypes.UpcomingTripCardData;
import com.seltedex.android.hotels.data.AllBookingOptions;
import com.seltedex.android.hotels.data.BaseHotel;
import com.seltedex.android.hotels.data.BookingOption;
import com.seltedex.android.hotels.data.FavoriteHotelsCache;
import com.seltedex.android.hotels.data.GoodToKnows;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelResults;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.hotels.data.NearestAirport;
import com.seltedex.android.hotels.data.NearestPOI;
import com.seltedex.android.hotels.data.Reviews;
import com.seltedex.android.hotels.data.StaysResponseV3;
import com.seltedex.android.hotels.ui.AirBnBReviewsView;
import com.seltedex.android.hotels.ui.DetailsMapView;
import com.seltedex.android.hotels.ui.ExpertReviewsView;
import com.seltedex.android.hotels.ui.GoodToKnowView;
import com.seltedex.android.hotels.ui.HotelBookingOptionsFragment;
import com.seltedex.android.hotels.ui.HotelDetailsFragment;
import com.seltedex.android.hotels.ui.HotelInfoActivity;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.hotels.ui.HotelReviewsFragment;
import com.seltedex.android.hotels.ui.RatingInfo;
import com.seltedex.android.hotels.ui.StarRatingView;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.ui.ObservableScrollView;
import com.seltedex.android.ui.SafeImageView;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.CalendarUtils;
import com.seltedex.android.util.LocaleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Responsible for the detailed info of a single hotel:  images along top, the
 * hotel description, reviews, booking options and the map if there's room.
 */
public class HotelInfoFragment extends BaseFragment {
    /**
     * Contract the hosting activity must implement: setHotel casts getActivity() to it and reports
     * each non-null hotel together with the current search.
     */
    public interface HotelLoadListener {
        void onHotelLoaded(final Hotel hotel, final HotelSearch hotelSearch);
    }

    /**
     * Ids passed to initLoader and getLoader. The booking id is registered only when startLoaders
     * sees a search, so the reload methods check hasHotelSearch before looking it up.
     */
    private static final int LOADER_ID_HOTEL = 0;
    private static final int LOADER_ID_BOOKING = 1;

    /**
     * Gets the time bindHotelViews took on each setHotel call, labelled with the hotel id, name
     * and city.
     */
    public HotelLoadTimer loadTimer = new HotelLoadTimer();

    private String hotelId;
    private String hotelKind;
    public HotelSearch hotelSearch;
    String referrer;
    private String cityName;
    public Hotel hotel;
    /**
     * Set by setStaysResponse, which swaps a null argument for an empty StaysResponseV3, so after
     * that call getStaysResponse does not return null.
     */
    private StaysResponseV3 staysResponse;
    private NearestPOI nearestPoi;
    /**
     * Closest meeting found by onMapReady. A null position, an empty name and a distance of -1
     * mean none has been found yet; bindDetailsMapView passes the name and distance on as they
     * stand.
     */
    private LatLng closestPoiLatLng = null;
    private String closestPoiName = "";
    private double closestPoiDistance = -1;
    /**
     * Null until setBookingOptions receives a result; reloadBookingOptionsIfMissing forces a load
     * only while it is null.
     */
    private AllBookingOptions bookingOptions;
    public Trip trip;
    /**
     * This hotel's entry from the optional distance_map argument; stays null when the map or the
     * entry is absent.
     */
    private Double distance;
    private NearestAirport nearestAirport;
    private ClientLocation clientLocation;
    /**
     * -1 means no meeting; onMapReady only looks up meeting markers for other values.
     */
    private int meetingId = -1;

    /**
     * Holds the result subscriptions started by fetchHotelResults; onDestroy clears and disposes
     * them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Saved in onCreateOptionsMenu. setBookingOptions pushes options to the booking fragment only
     * after it is set.
     */
    private Menu menu;
    private ImageButton dateEditButton;
    private View dateEditContainer;

    /**
     * Working copies of the search that the spinners and the calendar picker edit; they reach
     * hotelSearch only in applyDateSelection. The spinners select count minus one, so the counts
     * are 1-based.
     */
    private int guestCount;
    private int roomCount;
    private Calendar checkInDate;
    private Calendar checkOutDate;

    /**
     * Index into the hotel's large image URLs shown in the header. It is saved across recreation
     * and updated from the image viewer result.
     */
    private int currentImageIndex;

    /**
     * Cached lookups of the child fragments, filled lazily by getDetailsFragment and
     * getReviewsFragment.
     */
    private HotelDetailsFragment detailsFragment;
    private HotelReviewsFragment reviewsFragment;

    // Map fragment
    private com.google.android.gms.maps.SupportMapFragment mapFragment;

    /**
     * isRefreshing and optionsReady are only stored and read back through their accessors here.
     * staysLoaded becomes true in setStaysResponse and gates fetchHotelResults.
     */
    private boolean isRefreshing = false;
    private boolean staysLoaded = false;
    private boolean optionsReady = false;

    /**
     * Loaders start before the map child is added. The map fragment is added only when
     * AndroidUtils reports maps available, which matches setupMapOrImage: that method otherwise
     * hides the map container.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        startLoaders();

        if (AndroidUtils.isMapAvailable()) {
            addFragment(R.id.map_fragment, new SupportMapFragment(), "map_fragment");
        }
    }

    /**
     * Dispatches on request code. 100 with an OK result updates the header image from the viewer's
     * last index. 3000, the code openCalendarPicker uses, with OK takes the two picked dates. 110
     * shows an error message for result 111; for 112 it shows a message and expands the booking
     * fragment to all options.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 &&
            resultCode == BaseActivity.RESULT_OK) {
            onImageViewed(data);
        } else if (requestCode == 3000 &&
            resultCode == BaseActivity.RESULT_OK) {
            // A null intent leaves the dates unchanged. setDates itself skips the label update
            // when neither date changed.
            if( data != null ) {
                final Calendar checkIn =
                    (Calendar) data.getSerializableExtra("extra_first_date");
                final Calendar checkOut =
                    (Calendar) data.getSerializableExtra("extra_second_date");
                setDates(checkIn, checkOut);
            }
        } else if (requestCode == 110) {
            if (resultCode == 111) {
                activity.showIndefiniteMessageRes(R.string.toast_error_loading_inapp_options);
            } else if (resultCode == 112) {
                activity.showIndefiniteMessageRes(R.string.snackbar_no_boh_options);
                getBookingOptionsFragment().showAllOptions();
            }
        }
    }

    /**
     * Reads the arguments before any loader starts, so getArguments() must be non-null here. A
     * missing trip falls back to the default trip, which gives onCreateOptionsMenu a trip id for
     * the favorites lookup.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        meetingId = args.getInt("meeting_id", -1);
        hotelId = args.getString("HotelInfoFragment.EXTRA.HotelId");
        hotelKind = args.getString("HotelInfoFragment.EXTRA.HOTEL_KIND");
        hotelSearch = args.getParcelable("HotelInfoFragment.EXTRA.SearchSpec");
        referrer = args.getString(HotelResultsFragment.EXTRA_REFERRER, "");
        cityName = args.getString("city_name", "");
        trip = args.getParcelable(TripsJobService.tripKey);
        nearestPoi = args.getParcelable(HotelResultsFragment.EXTRA_NEAREST_POI);
        nearestAirport = args.getParcelable(HotelResultsFragment.EXTRA_NEAREST_AIRPORT);

        if (trip == null) {
            trip = TripsJobService.getDefaultTrip();
        }

        // Set default dates if necessary.
        if (hotelSearch != null && hotelSearch.getCheckIn() == -1) {
            // A check-in of -1 means no dates were set. Check-in becomes the default, and
            // check-out becomes the later of the stored and default check-out. For example, a
            // stored check-out of -1 loses to the default, while a stored one past the default is
            // kept.
            hotelSearch.setCheckIn(CalendarUtils.getDefaultCheckIn().getTimeInMillis());
            final long checkOut =
                Math.max(hotelSearch.getCheckOut(), CalendarUtils.getDefaultCheckOut().getTimeInMillis());
            hotelSearch.setCheckOut(checkOut);
        }

        // distance_map must be a HashMap keyed by hotel id, since the cast assumes that type. A
        // map without this id leaves distance null.
        Serializable serializedDistanceMap = args.getSerializable("distance_map");
        if (serializedDistanceMap != null) {
            Map<String, Double> distanceMap = (HashMap<String, Double>) serializedDistanceMap;
            distance = distanceMap.get(hotelId);
        }

        clientLocation = args.getParcelable("client_location");

        // When a search was given, the local date and guest copies start out equal to it and are
        // only written back into it by applyDateSelection.
        this.checkInDate = Calendar.getInstance();
        this.checkOutDate = Calendar.getInstance();

        // Without a search, both dates stay at the moment of creation and both counts stay 0.
        if (hotelSearch != null) {
            this.guestCount = hotelSearch.getGuestCount();
            this.roomCount = hotelSearch.getRoomCount();

            checkInDate.setTimeInMillis(hotelSearch.getCheckIn());
            checkOutDate.setTimeInMillis(hotelSearch.getCheckOut());
        }


        // Get ActionBar and set as upper left button
        final BaseActivity act = (BaseActivity)getActivity();
        // Enables the up button when the activity has an action bar. setHasOptionsMenu makes
        // onCreateOptionsMenu run, and that is where the favorite icon is set.
        final ActionBar actionBar = act.getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setHasOptionsMenu(true);
        // Uses the saved bundle, if any, so the same header image comes back after recreation.
        restoreImageIndex(savedInstanceState);
    }

    /**
     * Stores the menu for later favorite and booking-option updates. It then shows a filled heart
     * when the trip's favorites map contains this hotel id, and an empty one otherwise.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;

        // Repeats the default-trip fallback so trip.getTripId() below has a trip even if it was
        // cleared after onCreate.
        if (trip == null) {
            trip = TripsJobService.getDefaultTrip();
        }

        // Set menu icon appropriately
        final Map<?, ?> favorites = FavoriteHotelsCache.fetchFavoriteHotels(trip.getTripId());
        if (favorites.containsKey(hotelId)) {
            setFavoriteIcon(true);
        } else {
            setFavoriteIcon(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Only the date editor container is looked up here; every other view is found when a hotel
        // is bound.
        final View view = inflater.inflate(R.layout.fragment_hotel_info, container, false);
        dateEditContainer = view.findViewById(R.id.hotel_details_edit_date_container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear drops the current subscriptions, and dispose also makes the composite dispose
        // anything added later. A fetchHotelResults call after this point therefore has its
        // subscription disposed at once.
        disposables.clear();
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts DeferredLoadRunnable to the view's message queue, so it runs on a later
        // main-thread turn rather than inside onResume. getView() is non-null here because
        // onCreateView returned a view.
        getView().post(new DeferredLoadRunnable(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the image index goes into the bundle; restoreImageIndex reads it back with 0 as the
        // default.
        outState.putInt("HotelInfoFragment.STATUS.CurrentImageIndex", currentImageIndex);
    }

    public void toggleDateEditor() {
        // Does nothing before setupInfoControls has found the edit button.
        if( dateEditContainer == null || dateEditButton == null ) {
            return;
        }

        // isShown also requires every ancestor to be visible, so a container hidden by a parent
        // counts as closed and is opened. Each opening sends an analytics event.
        if(dateEditContainer.isShown()) {
            dateEditContainer.setVisibility(View.GONE);
            dateEditButton.setSelected(false);
        } else {
            dateEditContainer.setVisibility(View.VISIBLE);
            dateEditButton.setSelected(true);
            trackEditSearch();
        }
    }

    public void applyDateSelection() {
        // Toggles the editor first, which closes it when it is open, even if validation below
        // fails.
        toggleDateEditor();
        // Only when SearchParser accepts the working copies are they written into hotelSearch. The
        // header text is then rebuilt from hotelSearch, and the booking loader is forced to reload
        // while its fragment shows a spinner. An invalid selection leaves hotelSearch as it was.
        if(SearchParser.isValidSearch(hotelSearch, checkInDate, checkOutDate, guestCount, roomCount)) {
            hotelSearch.setCheckIn(checkInDate.getTimeInMillis());
            hotelSearch.setCheckOut(checkOutDate.getTimeInMillis());
            hotelSearch.setGuestCount(guestCount);
            hotelSearch.setRoomCount(roomCount);
            updateHeaderTitles();
            getBookingOptionsFragment().showLoading();
            reloadBookingOptions();
        }
    }


    /**
     * Both spinner helpers need getView() to be non-null. setHotel hides the spinner after
     * binding, and loadHotel shows it while the hotel loader runs.
     */
    private void hideLoading() {
        final View view = getView();
        view.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
    }

    private void showLoading() {
        final View view = getView();
        view.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
    }

    private void trackEditSearch() {
        AnalyticsHelper.Companion.trackEvent("hoteldetails_edit_search");
    }

    /**
     * The viewer's index must be within the hotel's large image URLs. It is also kept in
     * currentImageIndex, so later binds and the saved state use the same image.
     */
    private void onImageViewed(final Intent data) {
        // If the user changed the hotel header image, then update accordingly.
        final View view = getView();
        if (view != null &&
            hotel != null &&
            data.hasExtra("ImageViewerActivity.EXTRA.IndexLastImageSeen")) {
            currentImageIndex = data.getIntExtra("ImageViewerActivity.EXTRA.IndexLastImageSeen", 0);
            final SafeImageView imageView = (SafeImageView) view.findViewById(R.id.hotel_image);
            imageView.setImageUrl(hotel.getLargeImageUrls().get(currentImageIndex),
                SeltedexApplication.requestQueue);
        }
    }

    /**
     * Replaces the places read from the arguments and rebinds the details map view at once with
     * the current hotel and closest-meeting values.
     */
    public void setNearbyPlaces(NearestPOI nearestPOI, NearestAirport nearestAirport) {
        this.nearestPoi = nearestPOI;
        this.nearestAirport = nearestAirport;
        bindDetailsMapView();
    }


    /**
     * A null hotel shows an error and finishes the activity. Otherwise the host is told first, all
     * views are bound, and binding is timed with wall-clock DateTime: a start of 1000 ms and a
     * finish of 1045 ms records 45. If booking options arrived earlier, results are then fetched,
     * provided the stays response is in.
     */
    private void setHotel(final Hotel hotel) {
        this.hotel = hotel;
        if (hotel == null) {
            showLoadError();
            return;
        }

        // The cast requires the hosting activity to implement HotelLoadListener.
        HotelLoadListener listener = (HotelLoadListener) getActivity();
        listener.onHotelLoaded(this.hotel, this.hotelSearch);

        DateTime start = DateTime.now();
        bindHotelViews();

        DateTime finish = DateTime.now();
        long loadDuration = finish.getMillis() - start.getMillis();

        loadTimer.recordDuration(loadDuration);
        final String name = hotelId + " " + hotel.getName() + ", " + hotel.getCity();
        loadTimer.setLabel(name);

        // Covers the order where booking options arrived before the hotel; setBookingOptions
        // covers the reverse order.
        if (bookingOptions != null) {
            refreshBookingIfReady();
        }

        hideLoading();
    }

    /**
     * setupInfoControls runs first and finds the date edit button that toggleDateEditor needs. The
     * view-info analytics event is sent on every bind, including rebinds through updateHotel or
     * loadHotel.
     */
    private void bindHotelViews() {
        final View view = getView();
        setupInfoControls(view);
        bindGoodToKnows(view);
        bindHotelImage(view);
        refreshChildFragments();
        trackHotelView(hotel);
        bindHotelHeader(view, hotel);
        setupMapOrImage(view);
        bindDetailsMapView();
    }

    private void trackHotelView(final Hotel hotel) {
        final EventProperties properties = new EventProperties();
        // Sends the hotel's chains and name as event properties.
        properties.put("chains", hotel.getChains());
        properties.put("name", hotel.getName());
        AnalyticsHelper.Companion.trackEvent("hotels_viewinfo", properties);
    }

    /**
     * Puts the name both in the collapsing header and over the image, and hides the details line
     * over the image. ReloadRunnable is posted on the image name view, so it runs on a later
     * main-thread turn, after this binding finishes.
     */
    private void bindHotelHeader(final View view, final BaseHotel hotel) {
        final TextView detailsHeader = (TextView) view.findViewById(R.id.image_hotel_details);
        final TextView imageHotelName = (TextView) view.findViewById(R.id.image_hotel_name);
        final TextView headerHotelName = (TextView) view.findViewById(R.id.header_hotel_name);
        headerHotelName.setEllipsize(TextUtils.TruncateAt.END);
        headerHotelName.setText(hotel.getName());
        detailsHeader.setVisibility(View.GONE);

        updateHeaderTitles();
        updateDateLabel();

        imageHotelName.setText(hotel.getName());

        imageHotelName.post(new ReloadRunnable(this));
    }

    public void updateDateLabel() {
        // Formats the working copies rather than hotelSearch, so the label shows picked dates
        // before they are applied. The result is two padded month-day strings joined by " - ".
        final String checkIn = AppDateFormats.monthDayPadded.format(this.checkInDate.getTime());
        final String checkOut = AppDateFormats.monthDayPadded.format(this.checkOutDate.getTime());

        ((TextView) findViewById2(R.id.edit_date_label)).setText(checkIn + " - " + checkOut);
    }


    public void updateHeaderTitles() {
        // Reads hotelSearch through buildDatesAndGuestsText, so it shows applied values only. The
        // expanded header and the collapsed edit label get the same string.
        final TextView headerDatesAndGuests = (TextView) findViewById2(R.id.header_hotel_details);
        final TextView headerDatesAndGuestsCollapsed = (TextView) findViewById2(R.id.hotel_details_edit_date_label);
        final String titleString = buildDatesAndGuestsText();
        headerDatesAndGuests.setText(titleString);
        headerDatesAndGuestsCollapsed.setText(titleString);
    }

    void adjustHeaderHeight() {
        final TextView headerHotelName = (TextView) findViewById2(R.id.header_hotel_name);
        final View headerHotelContainer = findViewById2(R.id.hotel_details_header);
        // Sets a fixed 140 dp header height only when the header name wraps to more than 25 lines;
        // otherwise the layout params stay as they are.
        if (headerHotelName.getLineCount() > 25) {
            ViewGroup.LayoutParams params = headerHotelContainer.getLayoutParams();
            params.height = (int) AndroidUtils.dpToPx(140);
            headerHotelContainer.setLayoutParams(params);
        }
    }

    private void setupInfoControls(final View view) {
        // Hotels with a private home provider get the capacity, type and bath summary; all others
        // get stars, review score and review count.
        if (hotel.hasPrivateHomeProvider()) {
            bindRentalInfo(view);
        } else {
            bindHotelRatings(view);
        }

        // Adjust visibility of the correct container
        final View infoContainer = view.findViewById(R.id.new_hotel_details_info_container);
        infoContainer.setVisibility(View.VISIBLE);
        final View oldContainer = view.findViewById(R.id.old_hotel_details_info_container);
        oldContainer.setVisibility(View.GONE);

        // Assigning this field is what lets toggleDateEditor act. The edit button, date picker and
        // update button listeners each hold this fragment.
        dateEditButton = (ImageButton)view.findViewById(R.id.hotel_details_date_edit_button);
        dateEditButton.setOnClickListener(new RetryClickListener(this));
        final View datePicker = view.findViewById(R.id.hotel_details_date_edit_picker);
        datePicker.setOnClickListener(new FirstActionListener(this));
        final View updateButton = view.findViewById(R.id.hotel_details_update);
        updateButton.setOnClickListener(new SecondActionListener(this));

        // Both spinners take their initial selection from the working counts.
        final Spinner guestCountSpinner = (Spinner) view.findViewById(R.id.guest_count_spinner);
        setupGuestSpinner(guestCountSpinner);
        final Spinner roomCountSpinner = (Spinner) view.findViewById(R.id.room_count_spinner);
        setupRoomSpinner(roomCountSpinner);
    }

    /**
     * Moves the collapsing header name below the toolbar and hands every header view to a scroll
     * listener. The activity must be a HotelInfoActivity, because of the cast below.
     */
    private void setupImageHeader(final View view) {
        final ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        final LinearLayout imageHotelInfo = (LinearLayout) view.findViewById(R.id.image_hotel_info);
        final TextView imageHotelName = (TextView) view.findViewById(R.id.image_hotel_name);
        final TextView headerHotelName = (TextView) view.findViewById(R.id.header_hotel_name);
        final View hotelImage = view.findViewById(R.id.hotel_image);
        final View hotelDetailsHeader = view.findViewById(R.id.hotel_details_header);
        final View hotelImageOverlay = view.findViewById(R.id.hotel_details_image_overlay);
        final View bottomGradient = view.findViewById(R.id.hotel_details_header_gradient_1);
        final View topGradient = view.findViewById(R.id.hotel_details_header_gradient_2);
        final View elevationShadow = view.findViewById(R.id.elevation_shadow);


        // Disable overscroll effects on the scroll view.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // For example, a 168 px toolbar gives a top margin of 148 px.
        final int toolbarOffset = ((HotelInfoActivity)getActivity()).getToolbar().getHeight() - 20;

        // Initial Layout Setup to respect toolbar offset
        final LinearLayout.LayoutParams headerHotelNameParams = (LinearLayout.LayoutParams) headerHotelName.getLayoutParams();
        // New LinearLayout params keep the old left, right and bottom margins; only the top margin
        // changes, and width and height become match parent and wrap content.
        final LinearLayout.LayoutParams revisedHeaderHotelNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        revisedHeaderHotelNameParams.leftMargin = headerHotelNameParams.leftMargin;
        revisedHeaderHotelNameParams.rightMargin = headerHotelNameParams.rightMargin;
        revisedHeaderHotelNameParams.bottomMargin = headerHotelNameParams.bottomMargin;
        revisedHeaderHotelNameParams.topMargin = toolbarOffset ;
        headerHotelName.setLayoutParams(revisedHeaderHotelNameParams);

        // Header spans the full width and wraps its content
        final ViewGroup.LayoutParams hotelHeaderParams = hotelDetailsHeader.getLayoutParams();
        hotelHeaderParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        hotelHeaderParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hotelDetailsHeader.setLayoutParams(hotelHeaderParams);


        // ScrollStateListener receives the scroll view and every header piece, so each scroll
        // change can restyle the image, overlay, gradients, shadow and both name views together.
        scrollView.addScrollChangedListener(new ScrollStateListener  (
                this,
                scrollView,
                imageHotelInfo,
                hotelDetailsHeader,
                hotelImageOverlay,
                headerHotelName,
                imageHotelName,
                elevationShadow,
                hotelImage,
                bottomGradient,
                topGradient
        ));


    }

    /**
     * Hides the ratings section and fills the rental header. For example, a type list of
     * [apartment] adds " · Apartment" after the capacity, followed by " · " and the bath count
     * formatted with the pattern "%1$s bath".
     */
    private void bindRentalInfo(final View view) {
        final View ratingsSection = view.findViewById(R.id.image_hotel_details_ratings);
        final View rentalInfo = view.findViewById(R.id.rental_info_container);
        ratingsSection.setVisibility(View.GONE);
        rentalInfo.setVisibility(View.VISIBLE);

        final TextView rentalInfoHeader = (TextView) rentalInfo.findViewById(R.id.rental_header);
        final StringBuilder headerInfo = new StringBuilder();
        headerInfo.append(hotel.getCapacity());

        // Only the first property type is used. A null or empty list skips both that part and its
        // separator.
        if (hotel.getPropertyTypes() != null && !hotel.getPropertyTypes().isEmpty()) {
            headerInfo.append(" · ");
            headerInfo.append(org.apache.commons.lang3.StringUtils.capitalize(hotel.getPropertyTypes().get(0)));
        }

        if (hotel != null) {
            headerInfo.append(" · ");
            headerInfo.append(AppDateFormats.formatWholeOrDecimal(hotel.getBathroomCount(), "%1$s bath"));
        }

        rentalInfoHeader.setText(headerInfo.toString());
    }

    /**
     * Shows stars and the basic review info; getBasicReviewInfo() must be non-null for the count
     * below. The score text is set to the white color resource.
     */
    private void bindHotelRatings(final View view) {
        final View ratingsSection = view.findViewById(R.id.image_hotel_details_ratings);
        ratingsSection.setVisibility(View.VISIBLE);

        // Bind the hotel's star rating
        StarRatingView starRatingView = (StarRatingView) view.findViewById(R.id.image_hotel_star_rating_view);
        starRatingView.setStars(hotel.getIndustryStars());

        // Bind hotel rating to selected view
        RatingInfo reviewScore = (RatingInfo) view.findViewById(R.id.image_hotel_review_score);
        reviewScore.setRating(hotel.getBasicReviewInfo());
        TextView reviewTextView = ((TextView) reviewScore.findViewById(R.id.review_rating_text));
        reviewTextView.setTextColor(getResources().getColor(R.color.white));


        // Show the review count
        final TextView ratingCount = (TextView) view.findViewById(R.id.image_hotel_review_count);
        ratingCount.setText(AppDateFormats.formatReviewCount(getActivity(), hotel.getBasicReviewInfo().getCount()));

    }


    /**
     * Called from bindHotelViews and setNearbyPlaces. The closest-meeting values come from the
     * last onMapReady, so a bind before the map is ready passes the empty name and -1.
     */
    void bindDetailsMapView() {
        DetailsMapView mapView = (DetailsMapView) findViewById2(R.id.details_map_view);

        mapView.init(hotel, nearestPoi, nearestAirport, distance, clientLocation,
                closestPoiDistance, closestPoiName);
    }

    private void bindHotelImage(final View view) {
        // Without images, the root keeps its layout visibility and no click listener is set.
        // setupImageHeader runs either way.
        final BaseActivity activity = (BaseActivity) getActivity();
        final View root = view.findViewById(R.id.images_root);
        // Don't show the images unless there's at least one to display.
        final SafeImageView hotelImage = (SafeImageView) view.findViewById(R.id.hotel_image);
        if (hotel.hasImages()) {
            root.setVisibility(View.VISIBLE);
            // currentImageIndex must be a valid index into the large image URLs. That holds for 0
            // when hasImages is true, and for a restored index only if the list has at least as
            // many entries.
            hotelImage.setImageUrl(hotel.getLargeImageUrls().get(currentImageIndex),
                SeltedexApplication.requestQueue);
            hotelImage.setOnClickListener(new HotelImageClickListener(this, activity));
        }

        setupImageHeader(view);
    }

    /**
     * Expects the map container to be in the inflated layout.
     */
    private void hideMapFragment(View view) {
        View map = view.findViewById(R.id.map_fragment);
        map.setVisibility(View.GONE);
    }

    private void setupMapOrImage(View view) {
        if (AndroidUtils.isMapAvailable()) {
            initMapFragment();
        } else {
            // Maps aren't available here, so hide the map.
            hideMapFragment(view);
        }
    }

    public void initMapFragment() {
        // Looks the map child up by container id only once. If the child isn't attached yet, the
        // field stays null and a later call tries again. getMapAsync then delivers the map to
        // MapReadyCallback.
        if (mapFragment == null) {
            mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new MapReadyCallback(this));
            }
        }
    }

    /**
     * Makes the map static by turning all gestures and controls off. With a meeting id whose card
     * is in the cache, each meeting that has a location gets a marker. The nearest one, measured
     * by DistanceUtils in imperial units, becomes the closest point. hotel must be set before this
     * runs.
     */
    public void onMapReady(GoogleMap map) {
        if (map != null) {
            BitmapDescriptor marker = BitmapDescriptorFactory.fromResource(R.drawable.pip_event_inactive);
            BitmapDescriptor hotelMarker = BitmapDescriptorFactory.fromResource(R.drawable.pip_hotel);
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setScrollGesturesEnabled(false);

            Boolean locationPermissionFine = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            Boolean locationPermissionCoarse = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Only when both location permissions are granted is setMyLocationEnabled called. It
            // throws a SecurityException without them, and here it keeps the my-location layer
            // off.
            if (locationPermissionFine && locationPermissionCoarse) {
                // Keep the my-location layer off even when location permissions are granted
                map.setMyLocationEnabled(false);
            }

            // A null midpoint means no meeting was found, so the camera later centers on the hotel
            // at zoom 14.
            LatLng midpoint = null;

            float zoomLevel = 14f;
            if (meetingId != -1) {
                UpcomingTripCardData upcomingTripCardData = UpcomingTripsCache.getCard(meetingId);
                if (upcomingTripCardData != null) {
                    final List<HipEventServerFormat> hipEvents =
                            upcomingTripCardData.getMeetings().getMeetingsList();
                    for (HipEventServerFormat hipNavyOption : hipEvents) {
                        LatLng meetingLocation = hipNavyOption.getLatLng();
                        if (meetingLocation != null) {
                            map.addMarker(new MarkerOptions().position(meetingLocation).icon(marker));
                            // If this is the only poi set it as the closest
                            if (this.closestPoiLatLng == null) {
                                closestPoiLatLng = hipNavyOption.getLatLng();
                                closestPoiName = hipNavyOption.getTitle();
                                closestPoiDistance = DistanceUtils.distanceBetween(
                                        LocaleUtils.IMPERIAL,
                                        hotel.getLocation().latitude,
                                        hotel.getLocation().longitude,
                                        hipNavyOption.getLatLng().latitude,
                                        hipNavyOption.getLatLng().longitude);
                            } else { // else compare if this is closer than the current closest point
                                Double distanceBetweenHotelAndPoi = DistanceUtils.distanceBetween(
                                        LocaleUtils.IMPERIAL,
                                        hotel.getLocation().latitude,
                                        hotel.getLocation().longitude,
                                        hipNavyOption.getLatLng().latitude,
                                        hipNavyOption.getLatLng().longitude);
                                if (distanceBetweenHotelAndPoi < closestPoiDistance) {
                                    closestPoiLatLng = hipNavyOption.getLatLng();
                                    closestPoiName = hipNavyOption.getTitle();
                                    closestPoiDistance = distanceBetweenHotelAndPoi;
                                }
                            }
                        }
                    }

                    if (closestPoiLatLng != null) {
                        // Center the map between the hotel and the closest meeting.
                        double newLatitude = (hotel.getLocation().latitude + closestPoiLatLng.latitude) / 2;
                        double newLongitude = (hotel.getLocation().longitude + closestPoiLatLng.longitude) / 2;
                        midpoint = new LatLng(newLatitude, newLongitude);

                        // zoomLevelForDistance gets three times the hotel-to-meeting distance in
                        // miles. Math.min keeps the zoom at 14 or wider, so a level of 16 for a
                        // short distance becomes 14.
                        zoomLevel = Math.min(
                                DistanceUtils.zoomLevelForDistance(
                                        DistanceUtils.distanceBetween(
                                                LocaleUtils.IMPERIAL,
                                                hotel.getLocation().latitude,
                                                hotel.getLocation().longitude,
                                                closestPoiLatLng.latitude,
                                                closestPoiLatLng.longitude) * 3,
                                        Constants.DistanceUnit.MI
                                ),
                                14f
                        );
                    }
                }
            }

            // The hotel marker is added after the meeting markers, whether or not any were found.
            map.addMarker(new MarkerOptions().position(hotel.getLocation()).icon(hotelMarker));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(midpoint != null ? midpoint : hotel.getLocation(), zoomLevel));
        }
    }

    /**
     * Entry i in the guests array stands for i + 1 guests, because the selection is guestCount -
     * 1; two guests select index 1.
     */
    public void setupGuestSpinner(Spinner spinner) {
        String[] guestArray = getResources().getStringArray(R.array.guests);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
            R.layout.simple_hipnavy_spinner_item, guestArray);
        adapter.setDropDownViewResource(R.layout.simple_hipnavy_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(guestCount - 1);
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
    }

    /**
     * Same mapping for rooms: one room selects index 0.
     */
    public void setupRoomSpinner(Spinner spinner) {
        String[] roomArray = getResources().getStringArray(R.array.rooms);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
            R.layout.simple_hipnavy_spinner_item, roomArray);
        adapter.setDropDownViewResource(R.layout.simple_hipnavy_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(roomCount - 1);
        spinner.setOnItemSelectedListener(new RoomSpinnerItemSelectedListener(this));
    }

    public void setDates(Calendar newCheckIn, Calendar newCheckOut) {
        // Only update the label when the dates actually change.
        if (!newCheckIn.equals(checkInDate) || !newCheckOut.equals(checkOutDate)) {
            checkInDate = newCheckIn;
            checkOutDate = newCheckOut;
            updateDateLabel();
        }
    }

    /**
     * Fetches hotel results once the stays response has arrived.
     */
    private void refreshBookingIfReady() {
        // Callers already check for the hotel and booking options; this adds the stays check. With
        // options and hotel set but no stays response, nothing happens until setStaysResponse
        // runs.
        if (!staysLoaded) {
            return;
        }
        fetchHotelResults();
    }

    private void refreshChildFragments() {
        // Each child fragment that isn't present is skipped; the reviews fragment also gets the
        // city name from the arguments.
        HotelDetailsFragment detailsFragment = getDetailsFragment();
        HotelReviewsFragment reviewsFragment = getReviewsFragment();
        if (detailsFragment != null) {
            detailsFragment.bindHotel(hotel);
        }
        if (reviewsFragment != null) {
            reviewsFragment.bindHotel(hotel, cityName);
        }
    }

    private HotelDetailsFragment getDetailsFragment() {
        // Caches a found fragment. A null result is looked up again on the next call.
        if (detailsFragment == null) {
            int detailsFragmentId = R.id.hotel_details_info_fragment;
            detailsFragment = (HotelDetailsFragment) getChildFragmentManager()
                .findFragmentById(detailsFragmentId);
        }
        return detailsFragment;
    }

    private HotelReviewsFragment getReviewsFragment() {
        if (reviewsFragment == null) {
            final FragmentManager fm = getChildFragmentManager();
            final int id = R.id.hotel_details_reviews_fragment;
            reviewsFragment = (HotelReviewsFragment) fm.findFragmentById(id);
        }
        return reviewsFragment;
    }

    void updateSmbPerks() {
        // Runs only while TravelLinksKt reports a link, and needs bookingOptions to be set. The
        // perks bar is shown for the first best option that has no member-only rate but has an
        // offer discount. Nothing here hides the bar again.
        if (!TravelLinksKt.isWelririaLinkedNow()) { return; }

        final View perksBar = findViewById2(R.id.smb_perks_parent);
        final List<BookingOption> bookingOptions = this.bookingOptions.getBest();
        for (int i = 0; i < bookingOptions.size(); i++) {
            BookingOption bookingOption = bookingOptions.get(i);
            if (!bookingOption.getmMemberOnlyRate() && TravelLinksKt.hasOfferDiscount(bookingOption.getSmbOffer())) {
                perksBar.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void bindGoodToKnows(final View view) {
        // Passes the hotel's good-to-know data straight to its view.
        final GoodToKnows goodToKnows = this.hotel.getGoodToKnows();
        final GoodToKnowView goodToKnowView = (GoodToKnowView) view.findViewById(R.id.good_to_know_view);

        goodToKnowView.bindGoodToKnows(goodToKnows);
    }

    /**
     * Receives booking options and, if ready, passes them to child fragments.
     */
    private void setBookingOptions(final AllBookingOptions options) {
        // Stored first, so refreshBookingIfReady and updateBookingOptionsFragment see the new
        // value. The fetch waits for the hotel, and the menu update waits for the options menu.
        bookingOptions = options;

        if (hotel != null) {
            refreshBookingIfReady();
        }

        if (menu != null) {
            updateBookingOptionsFragment();
        }
    }

    /**
     * Fetches hotel results for the current search dates, rooms and guests.
     */
    private void fetchHotelResults() {
        // The query uses hotelSearch's applied dates, formatted as short dates, but the working
        // roomCount and guestCount fields. These can differ from hotelSearch between a spinner
        // change and applyDateSelection.
        if (hotelSearch == null) {
            return;
        }

        DateTime start = DateTime.now();

        io.reactivex.Observable<HotelResults> observable = HotelResultsApiClient.factory.createClient().searchHotelResults(
                AppDateFormats.shortDate.format(hotelSearch.getCheckIn()),
                AppDateFormats.shortDate.format(hotelSearch.getCheckOut()),
                0,
                hotelId,
                roomCount,
                guestCount,
                true
        );

        // The request runs on the io scheduler and the callback on the main thread. The callback
        // gets the start time in milliseconds so it can measure the round trip. It is added to
        // disposables so onDestroy cancels it.
        observable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        HotelResultsCallback callback = new HotelResultsCallback(this, start.getMillis());
        observable.subscribeWith(callback);

        disposables.add(callback);
    }

    private void showLoadError() {
        // Shows the error message through the activity and then finishes it, which also closes
        // this fragment.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showIndefiniteMessageRes(R.string.toast_error_loading_hotel_information);
        baseActivity.finish();
    }

    private void updateBookingOptionsFragment() {
        // Returns early when the booking fragment isn't attached; otherwise it gets the saved menu
        // and the current options.
        HotelBookingOptionsFragment bookingOptionsFragment = getBookingOptionsFragment();
        if (bookingOptionsFragment == null) {
            return;
        }

        bookingOptionsFragment.updateMenu(menu, bookingOptions);
    }

    /**
     * Parses the info contained in the hotelSearch variable into a user-friendly string and
     * returns it.
     */
    private String buildDatesAndGuestsText() {
        // Needs hotelSearch to be non-null; it formats the applied check-in, check-out, rooms and
        // guests through BookingViews.
        return BookingViews.formatDatesAndGuests(
            getActivity(),
            hotelSearch.getCheckIn(),
            hotelSearch.getCheckOut(),
            hotelSearch.getRoomCount(),
            hotelSearch.getGuestCount()
        );
    }

    private void setFavoriteIcon(boolean isFavorite) {
        // Shows a filled heart for a favorite and an empty one otherwise. It does nothing when
        // there's no context or the favorite item isn't in the menu.
        final MenuItem favoriteItem = menu.findItem(R.id.menu_favorite_hotel);
        if (getContext() == null || menu == null || favoriteItem == null) {
            return;
        }

        Drawable drawable;
        if (isFavorite) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.discover_heart_filled);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.discover_heart_empty);
        }
        favoriteItem.setIcon(drawable);
    }

    public void showExpertReviews(Reviews hotelExpertReviews) {
        // Hands the expert reviews to their view in the layout.
        ExpertReviewsView view = (ExpertReviewsView) findViewById2(R.id.expert_reviews_root);
        view.bind(hotelExpertReviews);
    }

    public void showAirBnBReviews(Reviews hotelAirBnBReviews, HotelSearch hotelSearch) {
        // Passes the reviews together with the given search and the current hotel to the reviews
        // view.
        AirBnBReviewsView airBnBReviewsView = (AirBnBReviewsView) findViewById2(R.id.airbnb_reviews);
        airBnBReviewsView.populate(hotelAirBnBReviews, hotelSearch, this.hotel);
    }

    /** Restores the current image index from the bundle. */
    private void restoreImageIndex(final Bundle savedInstanceState) {
        // A fresh start shows the first image; a restore takes the saved index, or 0 if the key is
        // missing.
        if (savedInstanceState == null) {
            currentImageIndex = 0;
        } else {
            currentImageIndex =
                savedInstanceState.getInt("HotelInfoFragment.STATUS.CurrentImageIndex", 0);
        }
    }

    private boolean hasHotelSearch() {
        return hotelSearch != null;
    }


    private void reloadBookingOptions() {
        // Same guard as startLoaders: the booking loader only exists when a search was passed.
        // forceLoad reloads even when options are already present.
        if (!hasHotelSearch()) {
            return;
        }
        LoaderManager manager = getLoaderManager();
        Loader loader = manager.getLoader(LOADER_ID_BOOKING);
        loader.forceLoad();
    }

    void reloadBookingOptionsIfMissing() {
        if (!hasHotelSearch()) {
            return;
        }
        LoaderManager manager = getLoaderManager();
        final Loader loader = manager.getLoader(LOADER_ID_BOOKING);
        // Forces a load only while no options have arrived, unlike reloadBookingOptions.
        if (bookingOptions == null) {
            loader.forceLoad();
        }
    }

    void loadHotel() {
        LoaderManager manager = getLoaderManager();
        Loader loader = manager.getLoader(LOADER_ID_HOTEL);
        // With no hotel yet, this forces the hotel loader and shows the spinner. With a hotel, it
        // rebinds through setHotel, which also notifies the host and hides the spinner.
        if (hotel == null) {
            loader.forceLoad();
            showLoading();
        } else {
            setHotel(hotel);
        }
    }

    private HotelBookingOptionsFragment getBookingOptionsFragment() {
        // Looked up on every call, unlike the cached details and reviews fragments.
        FragmentManager fm = getChildFragmentManager();
        return (HotelBookingOptionsFragment) fm.findFragmentById(R.id.hotel_details_booking_options_fragment);
    }


    public void openCalendarPicker() {
        // Passes the working dates, the label resources and the same-day error message. The result
        // comes back to onActivityResult under code 3000 with the same date extra keys.
        final Intent intent = CalendarPickerActivity.newIntent((Context)
                (BaseActivity) getActivity());
        intent.putExtra("extra_first_date", checkInDate);
        intent.putExtra("extra_second_date", checkOutDate);
        intent.putExtra("extra_first_date_label_id",
                R.string.label_checkin);
        intent.putExtra("extra_second_date_label_id",
                R.string.label_checkout);
        intent.putExtra("extra_same_day_prohibit_error_message_id",
                R.string.toast_form_error_same_checkin_checkout_dates);
        startActivityForResult(intent,
                3000);
    }

    void updateHotel(Hotel selectedHotel) {
        // Runs the full setHotel path, so null shows the error and finishes, and a hotel rebinds
        // every view.
        setHotel(selectedHotel);
    }

    /**
     * Returns the stored value so callers can set and test in one expression.
     */
    boolean setRefreshing(boolean shouldRefresh) {
        isRefreshing = shouldRefresh;
        return isRefreshing;
    }

    boolean isRefreshing() {
        return isRefreshing;
    }

    void updateBookingOptions(AllBookingOptions allOptions) {
        // Same path as a loader result: storing the options may trigger a fetch and a menu update.
        setBookingOptions(allOptions);
    }

    public void setStaysResponse(StaysResponseV3 staysResponse) {
        // A null response becomes an empty StaysResponseV3. Setting staysLoaded then allows a
        // fetch when the hotel and options already exist; otherwise the fetch waits for whichever
        // of them comes later.
        this.staysResponse = staysResponse;
        if (this.staysResponse == null) {
            this.staysResponse = new StaysResponseV3();
        }
        this.staysLoaded = true;

        if (bookingOptions != null && hotel != null) {
            refreshBookingIfReady();
        }
    }

    /**
     * Stores and returns the flag, like setRefreshing.
     */
    boolean setOptionsReady(boolean ready) {
        optionsReady = ready;
        return optionsReady;
    }

    boolean isOptionsReady() {
        return optionsReady;
    }

    public AllBookingOptions getBookingOptions() {
        return bookingOptions;
    }

    StaysResponseV3 getStaysResponse() {
        return this.staysResponse;
    }

    String getHotelId() {
        return hotelId;
    }

    String getHotelKind() {
        return hotelKind;
    }

    int getCurrentImageIndex() {
        return currentImageIndex;
    }

    public void onFavoriteChanged(int requestType, Bundle info) {
        // Handles only request type 2341231. Null info counts as not favorited, and the cast
        // assumes "is-favorited" holds a Boolean.
        if (requestType == 2341231) {
            boolean isFavorited = (info != null) && (Boolean) info.get("is-favorited");
            setFavoriteIcon(isFavorited);
        }
    }

    View findChildView(int viewId) {
        // Lets helper classes in this package reach views through findViewById2.
        return findViewById2(viewId);
    }

    /**
     * Changes the working copy only; applyDateSelection is what moves it into hotelSearch.
     */
    void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    /**
     * Changes the working copy only; fetchHotelResults reads it directly, while hotelSearch gets
     * it in applyDateSelection.
     */
    void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    private void startLoaders() {
        // The hotel loader always starts; the booking loader starts only with a search.
        startHotelLoader();
        if (hasHotelSearch()) {
            startBookingLoader();
        }
    }

    private void startHotelLoader() {
        LoaderManager manager = getLoaderManager();
        // initLoader reuses an existing loader with this id and attaches the new callbacks to it,
        // rather than starting a fresh one.
        manager.initLoader(LOADER_ID_HOTEL, null, new HotelLoaderCallbacks(this));
    }

    private void startBookingLoader() {
        LoaderManager manager = getLoaderManager();
        // Registered only from startLoaders when hasHotelSearch is true.
        manager.initLoader(LOADER_ID_BOOKING, null, new BookingOptionsLoaderCallbacks(this));
    }
}
