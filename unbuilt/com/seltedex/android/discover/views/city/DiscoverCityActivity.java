/*
 * Shows a destination city screen with a backdrop, an origin title, a destination spinner,
 * trip-duration and nonstop filters, a weekend-deals carousel, monthly fare calendars and a fare
 * status panel. onCreate builds a presenter and hands it each incoming Intent. The presenter then
 * calls back through the view methods here to fill the screen. User actions reach the presenter
 * side through listener objects that receive this activity. While the status panel is shown,
 * scrolling is locked at the top. The IDLE status fades the panel out instead.
 */
package com.seltedex.android.discover.views.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.R;
import com.seltedex.android.discover.adapters.DealsAdapter;
import com.seltedex.android.discover.adapters.LabeledSpinnerAdapter;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.discover.datatypes.SimplifiedDestination;
import com.seltedex.android.discover.datatypes.fares.FareCalendarMonth;
import com.seltedex.android.discover.helpers.PriceGraphScrollHelper;
import com.seltedex.android.discover.presenters.CityPresenterImpl;
import app.discover.presenters.CityPresenter;
import com.seltedex.android.discover.providers.OriginProvider;
import com.seltedex.android.discover.views.VerticalStickyScrollViewContainer;
import com.seltedex.android.discover.views.carousel.CarouselLayoutManager;
import com.seltedex.android.discover.views.carousel.CarouselRecyclerView;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.ui.ObservableScrollView;
import com.seltedex.android.util.AndroidUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DiscoverCityActivity extends BaseActivity
    implements DiscoverCityView {

  /**
   * Built before setContentView. handleIntent runs only at the end of onCreate, after the view
   * fields below have been found, because the view callbacks use them.
   */
  CityPresenter presenter;
  private DealsAdapter dealsAdapter;
  private Spinner tripDurationSpinner;

  VerticalStickyScrollViewContainer stickyContainer;

  // Fare alert UI.
  ObservableScrollView scrollView;
  ViewGroup dalneLixStatus;
  private ImageView dalneLixImage;
  private TextView dalneLixDescription;
  private TextView dalneLixSubtext;
  private Button dalneLixAction;

  // City backdrop.
  ImageView backdrop;
  int pageHeaderSize;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The origin comes from the departure airport loaded with this context.
    OriginProvider originProvider = new OriginProvider(DepartureAirport.load(this));
    presenter = new CityPresenterImpl(this, originProvider);
    super.setContentView(R.layout.activity_discover_city);
    super.bind();

    // Find views.

    scrollView = (ObservableScrollView) findViewById(R.id.content_scroll);
    tripDurationSpinner = (Spinner) findViewById(R.id.trip_duration);
    backdrop = (ImageView) findViewById(R.id.backdrop);
    dalneLixStatus = (ViewGroup) findViewById(R.id.fare_alert_status);
    dalneLixImage = (ImageView) dalneLixStatus.findViewById(R.id.image);
    dalneLixDescription = (TextView) dalneLixStatus.findViewById(R.id.description);
    dalneLixSubtext = (TextView) dalneLixStatus.findViewById(R.id.subtext);
    dalneLixAction = (Button) dalneLixStatus.findViewById(R.id.action);

    // Puts the panel into its loading state before the presenter is asked for data. This relies on
    // the panel views found just above.
    showNetworkStatus(NetworkStatus.LOADING);
    presenter.handleIntent(getIntent());
  }

  @Override
  public void showDestinationOptions(List<String> airportNames,
                                     List<String> flags,
                                     List<SimplifiedDestination> destinations) {
    Spinner destinationTitle = (Spinner) findViewById(R.id.destination_title);
    // With a single destination, the spinner background is made transparent so it reads as a plain
    // title. With several, its background is tinted white instead.
    if (destinations.size() == 1) {
      destinationTitle.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    } else {
      destinationTitle.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white),
          PorterDuff.Mode.SRC_ATOP);
    }

    LabeledSpinnerAdapter spinnerAdapter =
        new LabeledSpinnerAdapter<>(this, R.layout.simple_white_spinner_item,
            R.layout.simple_navy_spinner_dropdown_item, airportNames, flags);
    // Inserts an empty entry at position 0, so every airport name sits one position further down
    // in the adapter than in airportNames.
    spinnerAdapter.insertItem(0, null, null, null);
    destinationTitle.setAdapter(spinnerAdapter);
    destinationTitle.setOnItemSelectedListener(new DestinationSpinnerListener(this, destinations));
  }

  @Override
  public void setupHotelSearch() {
    findViewById(R.id.discover_hotel_search).setOnClickListener(new HotelSearchClickListener(this));
  }

  @Override
  public void setupFlightSearch() {
    findViewById(R.id.discover_flight_search).setOnClickListener(new FlightSearchClickListener(this));
  }

  @Override
  public Context getActivityContext() {
    return this;
  }

  /**
   * Sets up the trip duration dropdown.
   */
  @Override
  public void setupTripDurationSpinner() {
    // Style the spinner
    tripDurationSpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.blueGray),
        PorterDuff.Mode.SRC_ATOP);

    // The dropdown labels come straight from a string array resource, so their count and order are
    // defined there.
    String[] TRIPS_DURATION = getResources().getStringArray(R.array.explore_trip_duration);

    // Initializing an ArrayAdapter
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_navy_spinner_item, TRIPS_DURATION);
    adapter.setDropDownViewResource(R.layout.simple_navy_spinner_dropdown_item);

    tripDurationSpinner.setAdapter(adapter);
  }

  @Override
  public void setupFilters() {
    tripDurationSpinner = (Spinner) findViewById(R.id.trip_duration);
    tripDurationSpinner.setOnItemSelectedListener(new TripDurationSelectedListener(this));

    Switch nonstopSwitch = (Switch) findViewById(R.id.toggle_nonstop_only);
    nonstopSwitch.setOnCheckedChangeListener(new NonstopToggleListener(this));
  }

  @Override
  public void setupScrollHeader() {
    View leftAlignedView = findViewById(R.id.toolbar_background);
    int pageHeaderSize = getResources().getDimensionPixelSize(R.dimen.discoverCityPageHeaderSize);

    Toolbar toolbar = super.getToolbar();
    // PriceGraphScrollHelper is registered to run on every global layout pass of the toolbar. It
    // is given a DimClickListener bound to the toolbar background view.
    toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new PriceGraphScrollHelper(toolbar,
        new DimClickListener(this, leftAlignedView)));
    // The scroll listener receives the header height in pixels and the same toolbar background
    // view.
    scrollView.addOnScrollListener(new ViewAlertsListener(this, pageHeaderSize, leftAlignedView));

    stickyContainer = (VerticalStickyScrollViewContainer) findViewById(R.id.filters_only);
    View shadow = findViewById(R.id.filters_only_shadow);
    // The sticky filter bar gets both its shadow view and the scroll view it tracks.
    stickyContainer.setShadowView(shadow);
    stickyContainer.setScrollingParent(scrollView);
  }

  @Override
  public void showWeekendDeals(FlightDeal deal) {
    ViewGroup weekendDeals = (ViewGroup) findViewById(R.id.weekend_deals_container);
    weekendDeals.setVisibility(View.VISIBLE);

    // The carousel is built only for the first deal. Later deals just swap data into the existing
    // adapter without scrolling again.
    if (dealsAdapter == null) {
      setupDealsCarousel(deal.getItems().size(), deal);
    } else {
      dealsAdapter.setDeal(deal);
    }
  }

  private void setupDealsCarousel(int itemCount, FlightDeal deal) {
    CarouselRecyclerView dealsCarousel =
        (CarouselRecyclerView) findViewById(R.id.weekend_deals);
    // The two sizes, 300 dp and 6 dp, are converted to pixels before being passed to setItemSizes.
    CarouselLayoutManager lm = new CarouselLayoutManager(this, 0, false);
    lm.setItemSizes((int) AndroidUtils.dpToPx(300), (int) AndroidUtils.dpToPx(6));
    dealsCarousel.setLayoutManager(lm);
    dealsAdapter = new DealsAdapter(deal, this, new GetAlertsListener(this));
    dealsCarousel.setAdapter(dealsAdapter);

    // Starting at a very large index lets the carousel scroll a long way in either direction. The
    // start index is a multiple of itemCount, so the start index modulo itemCount is 0.
    int maxX = lm.getMaxX(this);
    lm.scrollToPositionWithOffset(centerOffset(itemCount), maxX);
    dealsAdapter.setStartPosition(centerOffset(itemCount));
    dealsCarousel.setNestedScrollingEnabled(true);
  }

  /**
   * The center element is the largest multiple of the item count that does not exceed
   * Integer.MAX_VALUE / 2.
   * <p/>
   * For instance, with 3 items we start with 2^30 - 1, find the remainder when it is divided by 3
   * and subtract that remainder to get a center index that is a multiple of 3.
   */
  private int centerOffset(int itemCount) {
    // Integer.MAX_VALUE / 2 is 1073741823. With 3 items the remainder is 0, so the result is
    // 1073741823; with 4 items the remainder is 3, giving 1073741820. A deal with no items makes
    // itemCount 0, and the modulo then throws ArithmeticException.
    return (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % itemCount);
  }

  @Override
  public void showGetRoomButton() {
    Button getRoom = (Button) findViewById(R.id.get_a_room_tonight);
    getRoom.setVisibility(View.VISIBLE);
    getRoom.setOnClickListener(new GetRoomClickListener(this));
  }

  final void stopDalneLixAnimation() {
    // Looks up R.id.image from the whole activity layout rather than through dalneLixStatus.
    ImageView image = (ImageView) findViewById(R.id.image);
    image.clearAnimation();
  }

  private void showDalneLixLoading() {
    dalneLixImage.setImageResource(R.drawable.chippy_plane);
    // The hover animation keeps running until the error state, the no-data state or
    // stopDalneLixAnimation clears it.
    dalneLixImage.setAnimation(AnimationUtils.loadAnimation(this, R.anim.hover));
    dalneLixDescription.setText(R.string.discover_fare_calendar_status_loading);
    // The subtext and action button stay hidden while loading, because only the error and no-data
    // states fill them.
    dalneLixSubtext.setVisibility(View.GONE);
    dalneLixAction.setVisibility(View.GONE);
  }

  private void showDalneLixError() {
    dalneLixImage.setImageResource(R.drawable.chippy_error);
    dalneLixImage.clearAnimation();
    dalneLixDescription.setText(R.string.discover_fare_calendar_status_error);
    dalneLixSubtext.setText(R.string.discover_fare_calendar_status_error_subtext);
    dalneLixSubtext.setVisibility(View.VISIBLE);
    dalneLixAction.setText(R.string.label_try_again);
    // Each state sets its own click listener on the one shared action button, so the button's
    // behaviour follows the last state shown.
    dalneLixAction.setOnClickListener(new RetryClickListener(this));
    dalneLixAction.setVisibility(View.VISIBLE);
  }

  private void showDalneLixNoData() {
    dalneLixImage.setImageResource(R.drawable.chippy_unicorn);
    dalneLixImage.clearAnimation();
    dalneLixDescription.setText(R.string.discover_fare_calendar_status_no_data);
    dalneLixSubtext.setText(R.string.discover_fare_calendar_status_no_data_subtext);
    dalneLixSubtext.setVisibility(View.VISIBLE);
    dalneLixAction.setText(R.string.hint_choose_dates);
    dalneLixAction.setOnClickListener(new ChooseDatesClickListener(this));
    dalneLixAction.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNetworkStatus(NetworkStatus status) {
    // Any status other than IDLE locks scrolling and shows the panel. IDLE leaves scrolling as it
    // is and starts a 500 ms fade to transparent, handing the end of the fade to
    // DalneLixFadeListener.
    boolean showingFareAlerts = (status != NetworkStatus.IDLE);

    if (showingFareAlerts) {
      // Show fare alerts.
      scrollView.setScrollEnabled(false);
      // A non-IDLE status without a case here still locks scrolling and shows the panel with
      // whatever content it last had.
      switch (status) {
        case LOADING:
          showDalneLixLoading();
          break;
        case ERROR:
          showDalneLixError();
          break;
        case NO_DATA:
          showDalneLixNoData();
          break;
      }
      // Returns to the top before the panel is made visible, since scrolling is already disabled.
      scrollView.smoothScrollTo(0, 0);
      dalneLixStatus.setVisibility(View.VISIBLE);

    } else {
      // Show content.
      dalneLixStatus
          .animate()
          .alpha(0f)
          .setDuration(500)
          .setListener(new DalneLixFadeListener(this));
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Each new Intent delivered to the running activity goes to the same presenter, as the first
    // one did in onCreate.
    presenter.handleIntent(intent);
  }

  @Override
  public void setOriginTitle(String originAirportCode) {
    TextView title = (TextView) findViewById(R.id.origin_title);
    title.setText(getString(R.string.city_view_origin, originAirportCode));
  }

  @Override
  public void setFareCalendars(List<FareCalendarMonth> calendarData) {
    ViewGroup container = (ViewGroup) findViewById(R.id.fare_calendars);

    int i;
    // Existing calendar views are reused in order and updated through setMonth. Only months beyond
    // the current child count get new views, so each grid's day-click listener is attached once.
    for (i = 0; i < calendarData.size(); i++) {
      if (i < container.getChildCount()) {
        FareCalendarView calendar = (FareCalendarView) container.getChildAt(i);
        calendar.setMonth(calendarData.get(i));
      } else {
        FareCalendarView calendar = new FareCalendarView(this, calendarData.get(i));
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
        grid.setOnItemClickListener(new CalendarDayClickListener(this));
        container.addView(calendar);
      }
    }

    // Remove any leftover views.
    for (int j = container.getChildCount() - 1; j >= i; j--) {
      // After the loop, i equals calendarData.size(). Children from that index upward are removed
      // from the end backward; for example, 5 children and 3 months removes index 4 and then index
      // 3. An empty list clears every child.
      container.removeViewAt(j);
    }
  }

  @Override
  public void loadBackdrop(String url) {
    // Loads the image at url into backdrop, with default_city_image passed into the request chain.
    Picasso.with(this)
        .load(url)
        .c()
        .a()
        .a(R.drawable.default_city_image)
        .d()
        .into(backdrop);
  }

  @Override
  public void setFareCalendarNotice(Currency currency) {
    TextView notice = (TextView) findViewById(R.id.fare_calendar_notice);
    // The notice shows the currency code formatted into the string resource, so currency must not
    // be null here.
    notice.setText(getString(R.string.discover_fare_calendar_notice, currency.getCode()));
  }

}
