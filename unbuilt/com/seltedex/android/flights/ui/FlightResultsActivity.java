/*
 * Runs the flight results screen. It starts SearchService and shows a "searching" fragment. It
 * reacts to numbered messages from services in onCustomMessage, then swaps in a RoutingsFragment
 * once results arrive. It keeps a map from leg index to chosen routing, and combines that map with
 * the static searchResults to work out which segments can still be picked on each leg and which
 * single itinerary matches all the picks. It also drives a search form that slides over the
 * content, the toolbar navigation, sharing, and the dalneLix flag that the menu and dialogs depend
 * on.
 */
package com.seltedex.android.flights.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.seltedex.android.R;
import com.seltedex.android.ResultsCallbacks;
import com.seltedex.android.Trip;
import com.seltedex.android.TripsService;
import com.seltedex.android.accounts.ui.SignInActivity;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.deeplinks.builders.DeepLinkBuilder;
import com.seltedex.android.flights.data.FlightResults;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.FlightSegment;
import com.seltedex.android.flights.data.models.IntentMediaOption;
import com.seltedex.android.flights.data.models.Itinerary;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.flights.service.IntentMediaService;
import com.seltedex.android.flights.service.SearchService;
import com.seltedex.android.flights.util.FlightSearchUtils;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.hotels.ui.AlertDialogBuilder;
import com.seltedex.android.sharing.ResultsSharer;
import com.seltedex.android.ui.CalendarFragment;
import com.seltedex.android.ui.DrawerActivity;
import com.seltedex.android.ui.InterceptingFrameLayout;
import com.seltedex.android.util.AndroidUtils;
import app.util.ScreenUtils;
import com.seltedex.android.util.ShareTask;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Static fields here (searchResults, dalneLixAdded, mediaOptions, pendingSearchIntent) are shared
 * by every instance of the activity, so a new instance sees values left by an earlier one.
 */
public final class FlightResultsActivity extends DrawerActivity
        implements ResultsCallbacks {

  /**
   * onCreateOptionsMenu trusts these results only when their search identifier equals searchIden.
   * The leg-selection methods dereference this field without a null check, so it must be set
   * before they are called.
   */
  public static volatile FlightResults searchResults;
  /**
   * These four values come from the results payloads and are written to the saved state in
   * onSaveInstanceState, then read back in onCreate when the activity is recreated.
   */
  protected String searchIden;
  protected String searchToken;
  protected String recentSearchId;
  protected int numLegs;
  /**
   * Taken from the launching intent. If absent, onResume falls back to TripsService.getTrip(), and
   * startSearchService falls back to the default trip.
   */
  protected Trip trip2;
  private String uri;
  /**
   * Intent extra keys. showRoutings also reuses them as argument keys for RoutingsFragment.
   */
  public static String extraFromFlightDeals = "extra_from_flight_deals";
  public static String extraBestPrice = "extra_best_price";

  private FlightSearch search;
  /**
   * Maps a leg index to the routing chosen on that leg. A missing key means no choice yet, and
   * getSelectedRouting reports that as -1.
   */
  private HashMap<Integer, Integer> selectedRoutings = new HashMap<Integer, Integer>();
  protected ActionMode actionMode;

  /**
   * onCreate replaces this default with the "recentSearchItem.sort" intent extra, which is null
   * when the extra is missing.
   */
  protected FlightSort sort = FlightSort.AGONY;
  HashMap<String, ArrayList> filters = new HashMap<String, ArrayList>();

  /**
   * onCreate resets this to false on a fresh start. The status, added and failed handlers set it,
   * and toggleDrawer picks its dialog from it.
   */
  public static boolean dalneLixAdded;

  /**
   * The fields from here to tripType are filled by extractSearchDetails and exist only to build
   * the IntentMediaService request.
   */
  private String origin;
  private String destination;
  private String departureDate;
  private String returnDate;
  private int adults;
  private int children;
  private String siteCountry;
  private String siteCurrency;
  private String tripType;
  private ResultsSharer sharer;
  private boolean fromFlightDeals;
  private Price bestPrice;


  /**
   * loadMediaOptions replaces the whole contents of this list each time options arrive.
   */
  public static ArrayList<IntentMediaOption> mediaOptions = new ArrayList<IntentMediaOption>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be inflated before setupLayout and setCustomTitle, because they and the
    // findViewById calls below look up views in it.
    setContentView(R.layout.activity_singlepane);
    super.setupLayout();
    super.setCustomTitle(R.id.custom_title);

    // On phones the content is shown at once. Tablets keep whatever visibility the base class set.
    if (!ScreenUtils.isTablet()) {
      super.setContentVisibility(View.VISIBLE);
    }

    uri = getIntent().getStringExtra("uri");
    trip2 = getIntent().getParcelableExtra(TripsService.tripExtra);

    sort = (FlightSort) getIntent().getSerializableExtra("recentSearchItem.sort");
    filters = (HashMap<String, ArrayList>) getIntent().getSerializableExtra(TripsService.filterValuesExtra);

    focusDummy = findViewById(R.id.focusdummy);

    // A null bundle means a fresh launch, so the searching fragment is added under the tag
    // "searching", which findSearchFragment later looks up.
    if (savedInstanceState == null) {
      addFragment(R.id.fragment_container, new SearchingFragment(),
              "searching");

      // Cleared because the flag is static and would otherwise carry over a value from an earlier
      // results screen.
      dalneLixAdded = false;

      final boolean fromFareAlerts = getIntent().getBooleanExtra("from_fare_alert", false);
      fromFlightDeals = getIntent().getBooleanExtra(extraFromFlightDeals, false);
      // bestPrice is read only on this path; showRoutings passes it to the routings fragment only
      // when fromFlightDeals is true.
      if( fromFlightDeals ) {
        bestPrice = getIntent().getParcelableExtra(extraBestPrice);
      }

      if (fromFareAlerts) {
        AnalyticsHelper.Companion.trackEvent("pn_dalnelix_clicked", "destination", "results");
      }
    } else {
      // when recreating state data
      searchIden = savedInstanceState.getString("searchIden");
      // The keys match those written in onSaveInstanceState, so every field saved there is
      // restored here.
      recentSearchId = savedInstanceState.getString("recentSearchId");
      numLegs = savedInstanceState.getInt("numLegs");
      searchToken = savedInstanceState.getString("searchToken");
      search = savedInstanceState.getParcelable(KEY_SEARCH);
      selectedRoutings = (HashMap<Integer, Integer>)
              savedInstanceState.getSerializable(STATE_SELECTED_ROUTINGS);
    }

    // close the filters dialog if it is open
    final DialogFragment filterDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("filter_dialog");
    // A filter dialog restored by the fragment manager after recreation is closed instead of being
    // shown again.
    if (filterDialog != null) {
      filterDialog.dismiss();
    }

    setupFragments();

    // The bottom sheet and its parts go to ResultsSharer, which shareSearch later uses to present
    // the share intent.
    bottomSheet = (SlidingUpPanelLayout) findViewById(R.id.bottom_sheet);
    final View bottomSheetBackground = bottomSheet.findViewById(R.id.bottom_sheet_background);
    final View bottomSheetBuffer = bottomSheet.findViewById(R.id.bottom_sheet_buffer);
    final View bottomSheetLayout = findViewById(R.id.bottom_sheet_layout);
    final ListView bottomSheetList = (ListView) bottomSheetLayout.findViewById(R.id.list);

    sharer = new ResultsSharer(bottomSheet, this,
            bottomSheetList, bottomSheetBackground, bottomSheetBuffer);
    bottomSheetBackground.setOnClickListener(new DimClickListener(this));
  }

  private void setupFragments() {

    // Called from onCreate, before the activity is resumed, so the else branch sets up the toolbar
    // and form immediately. When isResumed reports true, the setup is queued in pendingActions
    // instead.
    if (isResumed()) {
      pendingActions.add(new DeferredSetupAction(this));
    } else {
      showNoRecentSearches();
    }
  }

  protected void showNoRecentSearches() {
    // Order matters: the toolbar buttons are set up first, then the navigation listener, then the
    // search form views that later methods depend on.
    final ActionBar b = getActionBarCompat();
    setupToolbarButtons();
    setupNavigation(b);
    setupSearchForm();
  }

  /**
   * Installs the touch intercept listener on the root layout.
   */
  private void setInterceptListener(InterceptingFrameLayout layout) {
    // Touches on the root layout are routed through InterceptListener before they reach child
    // views.
    layout.setOnInterceptTouchEventListener(new InterceptListener(this));
  }

  // create search form over everything else
  ViewGroup searchFormHolder;
  /**
   * focusDummy is found in onCreate. darkenView and formHeight are set by setupSearchForm.
   */
  View focusDummy;
  View darkenView;
  private int formHeight;

  public ViewGroup getSearchFormHolder(){
    return searchFormHolder;
  }

  private void setupSearchForm() {
    InterceptingFrameLayout uiRoot = (InterceptingFrameLayout) findViewById(R.id.uiroot);
    searchFormHolder = (ViewGroup) findViewById(R.id.integrated_flight_search_form_holder);
    customActionBarView = findViewById(R.id.custom_actionbar_view);
    darkenView = findViewById(R.id.darken);

    // Compact screens get a 450 dp form without the submit button; other screens get 490 dp. Both
    // are converted to pixels below.
    if (ScreenUtils.isCompactScreen()) {
      formHeight = 450;
      findViewById(R.id.btn_flights_submit).setVisibility(View.GONE);
    } else {
      formHeight = 490;
    }
    setupDarkenTouch();

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, (int) AndroidUtils.dpToPx(formHeight));
    searchFormHolder.setLayoutParams(params);
    FrameLayout.LayoutParams darkenViewParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    darkenView.setLayoutParams(darkenViewParams);

    // The calendar fragment's view is given the same full-size parameters as the dimming overlay.
    final View v = getSupportFragmentManager().findFragmentById(R.id.integrated_fragment_calendar).getView();
    if (v != null) {
      v.setLayoutParams(darkenViewParams);
    }

    setInterceptListener(uiRoot);
  }

  private void setupDarkenTouch() {
    darkenView.setOnTouchListener(new DarkenTouchListener(this));
  }

  /**
   * Hides the form and its overlay at once, with no animation, then rebuilds the action bar.
   */
  protected void openHomepage() {
    darkenView.setVisibility(View.GONE);
    searchFormHolder.setVisibility(View.GONE);
    setupActionBarNavigation();
    super.restoreActionBar();
    refreshActionBar();
  }

  /**
   * Shared by both slide-out animations so the form and the overlay finish together.
   */
  static final int SLIDE_OUT_DURATION_MS = 288;

  final void animateSearchFormOut() {
    if (!ScreenUtils.isTablet()) {
      super.setContentVisibility(View.VISIBLE);
    }

    // The dimension is negated so the form moves upward. With a 120 px dimension the form ends at
    // translationY -120 while fading to alpha 0.
    final int searchFormDeltaY = -getResources().getDimensionPixelSize(
            R.dimen.flightIntegratedSearchTranslateY);
    // slide out the flight search form
    final ViewPropertyAnimator anim = searchFormHolder.animate().translationY(searchFormDeltaY)
            .alpha(0f)
            .setDuration(SLIDE_OUT_DURATION_MS).setInterpolator(new DecelerateInterpolator());
    anim.setListener(new SlideOutListener(this, anim));
    anim.start();



    // The dimming overlay fades to transparent over the same duration. Its own listener handles
    // the end state.
    final ViewPropertyAnimator darkenViewAnim = darkenView.animate().alpha(0)
        .setDuration(SLIDE_OUT_DURATION_MS).setInterpolator(new DecelerateInterpolator());
    darkenViewAnim.setListener(new SlideOutAlphaListener(this, darkenViewAnim));
    darkenViewAnim.start();

    // restore actionbar
    super.restoreActionBar();
    refreshActionBar();
  }

  /**
   * Assumes the container holds a RoutingsFragment and that search is set; otherwise the cast or
   * the dereference fails.
   */
  protected void openFlightSearch() {
    RoutingsFragment routingsFragment = (RoutingsFragment)
            getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    routingsFragment.applySearch(search.getSearchRequest().getRequestId());
  }

  /**
   * Finishes hiding a view once its slide-out animation has ended.
   */
  private void onHideAnimationEnd(final ViewPropertyAnimator anim, View v) {
    // View.animate() hands back the same animator for a view, so the listener is cleared to keep
    // it from firing again on the view's next animation.
    anim.setListener(null);
    v.setVisibility(View.GONE);

    setupActionBarNavigation();
    // If the routings fragment is deeper than level 0 or has a selection, the back arrow is shown
    // instead of the default navigation.
    if (hasPendingRoutings()) {
      openHotelSearch();
    }
  }

  /**
   * True only when the container holds a RoutingsFragment whose stack size is above zero or which
   * has a routing selection.
   */
  private boolean hasPendingRoutings() {
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if(f != null && f instanceof RoutingsFragment) {
      RoutingsFragment rf = (RoutingsFragment) f;
      return rf.getStackSize() > 0 || rf.hasRoutingSelection();
    }

    return false;
  }

  @Override
  public void setupNavigation(final ActionBar ab) {
    // setup custom actionbar
    final Toolbar toolbar = getToolbar();
    toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
  }

  /**
   * Shows the back arrow in the toolbar.
   */
  public void openHotelSearch() {
    // Replaces both the navigation icon and the click handler, so a later setupActionBarNavigation
    // or setupNavigation call is needed to undo it.
    Toolbar toolbar = getToolbar();
    toolbar.setNavigationIcon(R.drawable.ic_ab_left_white);
    toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
  }

  /**
   * Switches the toolbar to the compare-options title and its own navigation handler.
   */
  protected void openAccount() {
    super.setTitle(getString(R.string.label_compare_options));
    setupEditSearchActionBar();
    final Toolbar toolbar = getToolbar();
    toolbar.setNavigationOnClickListener(new CompareNavigationListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // get current fragment
    final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    final boolean isRoutingsFragment = currentFragment instanceof RoutingsFragment;

    // no menu while comparing options or while the search form is showing
    final boolean shouldHideMenu = isRoutingsFragment && (((RoutingsFragment)
            getSupportFragmentManager().findFragmentById(R.id.fragment_container)).isComparing()
            || onDrawerOpened());
    if (!shouldHideMenu) {
      final MenuInflater inflater = getMenuInflater();
      // The edit menu is inflated only when the static results belong to this activity's search
      // and search has been loaded. Otherwise the menu stays empty apart from what super adds.
      if (searchResults != null && searchIden != null
              && searchResults.getSearchIdentifier().equals(searchIden) && search != null) {
        inflater.inflate(R.menu.edit_search, menu);
        optionsMenu = menu;

        // Either branch hides the item at index 1 whenever the current fragment is a
        // RoutingsFragment, whatever its selection state.
        if(isRoutingsFragment && ((RoutingsFragment) currentFragment)
                .hasRoutingSelection()) {
          menu.getItem(1).setVisible(false);
        } else if (isRoutingsFragment){
          menu.getItem(1).setVisible(false);
        }
      }
    }
    super.onCreateOptionsMenu(menu);
    // Always returns true, so the menu is shown even when nothing was inflated here.
    return true;
  }

  /**
   * Whether the integrated search form is showing
   */
  protected boolean onDrawerOpened() {
    // Reports whether the search form is visible, not a drawer. It is false before setupSearchForm
    // has run, because the holder is still null.
    return searchFormHolder != null && searchFormHolder.getVisibility() == View.VISIBLE;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    // Edit search toggles the form and share starts sharing; anything else goes to super. The item
    // always counts as handled.
    if (id == R.id.menu_edit_search) {
      onDrawerClosed();
    } else if (id == R.id.menu_share) {
      onShareSelected();
    } else {
      super.onOptionsItemSelected(item);
    }

    return true;
  }

  /**
   * Hides the integrated search form if it is showing, otherwise shows it.
   */
  protected void onDrawerClosed() {
    // Toggles the form: animates it out when it is visible, shows it otherwise.
    if (onDrawerOpened()) {
      animateSearchFormOut();
    } else {
      showSearchForm(searchFormHolder);
    }
  }

  private void showSearchForm(final ViewGroup searchFormHolder) {

    setupDrawerButtons();
    setupNavigationCallbacks();
    // The content is hidden and the overlay is shown fully opaque before the form animates in.
    super.setContentVisibility(View.GONE);
    searchFormHolder.setVisibility(View.VISIBLE);
    darkenView.setVisibility(View.VISIBLE);
    darkenView.setAlpha(1);
    // The form starts transparent and raised by the same dimension used for sliding out, then
    // slides down to translationY 0 over 320 ms.
    searchFormHolder.setAlpha(0);
    searchFormHolder.setTranslationY(-getResources().getDimensionPixelSize(
            R.dimen.flightIntegratedSearchTranslateY));
    searchFormHolder.animate().alpha(1).translationY(0).setDuration(320).
            setInterpolator(new DecelerateInterpolator()).start();
  }

  public boolean toggleDrawer() {
    // if there's already a fare alert, show a popup asking whether the user
    // wants to see all fare alerts
    final boolean alreadyHadDalneLix = dalneLixAdded;
    AnalyticsHelper.Companion.trackEvent("dalnelix_icon_clicked",
        "alreadyHadDalneLix", alreadyHadDalneLix);
    // Three cases. If the flag is already set, the user is offered a way to view existing items.
    // If signed in, a dialog offers to add one. Otherwise sign-in starts with request code 1, and
    // handleActivityResult finishes the add after sign-in.
    if (alreadyHadDalneLix) {
      final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
      dialog.setMessage(R.string.desc_fare_alert_already_added)
          .setPositiveButton(R.string.label_view_alerts, new ViewAlertsListener(this))
          .setNegativeButton(R.string.label_no_thanks, null);
      dialog.create().show();
    } else if (AndroidUtils.isLoggedIn()) {
      new AlertDialogBuilder(this).setTitle(R.string.label_fare_alerts)
          .setMessage(R.string.desc_get_fare_alerts_dialog)
          .setPositiveButton(R.string.label_get_alerts, new GetAlertsListener(this))
          .setNegativeButton(R.string.label_no_thanks, null).create().show();
    } else {
      Intent intent = new Intent(this, SignInActivity.class);
      intent.putExtra("explainText",
          getString(R.string.desc_create_account_to_add_fare_alert));
      startActivityForResult(intent, 1);
    }
    return true;
  }

  private void onShareSelected() {
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // Sharing happens only from a RoutingsFragment, because the share needs recentSearchId from
    // the results.
    if (f instanceof RoutingsFragment) {
      shareSearch();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A trip already taken from the intent is kept; only a missing one is filled from
    // TripsService.
    if (trip2 == null) {
      trip2 = TripsService.getTrip();
    }
    setupActionBarNavigation();

    setupDrawer();

    // Invalidating the menu makes onCreateOptionsMenu run again, so it picks up any change to the
    // results or the form state.
    supportInvalidateOptionsMenu();
  }


  @Override
  public void onCustomMessage(int what, Bundle payload) {
    // Each message code is handled by at most one branch after super has seen it. Code 102 acts
    // only while a search intent is pending: it adds the default trip, starts the intent and
    // clears it so it runs once.
    super.onCustomMessage(what, payload);
    if(what == 2) {
      showRoutings(payload);
    } else if(what == 11) {
      loadMediaOptions(payload);
    } else if(what == 1) {
      showErrorFragment();
    } else if(what == 6) {
      onNoConnectivity();
    } else if(what == 8) {
      onNoResults();
    } else if(what == 10) {
      onInvalidLocation();
    } else if(what == 9) {
      showUpdateNeeded();
    } else if(what == 29029358) {
      onSearchResultsReady(payload);
    } else if(what == 123876) {
      onDalneLixStatus(payload);
    } else if(what == 298375) {
      onDalneLixAdded();
    } else if(what == -2943875) {
      onDalneLixFailed();
    } else if(what == 102 && pendingSearchIntent != null) {
      pendingSearchIntent.putExtra(TripsService.tripExtra,
              TripsService.getDefaultTrip());
      startService(pendingSearchIntent);
      pendingSearchIntent = null;
    }
  }

  private void loadMediaOptions(Bundle payload) {
    ArrayList<IntentMediaOption> options = (ArrayList<IntentMediaOption>)
            payload.getSerializable ("imOptions");
    // Clearing first means the shared list holds only the options from the latest payload.
    mediaOptions.clear();
    mediaOptions.addAll(options);
  }

  @Override
  public void onBackPressed() {
    // pass this to routings fragment so it can pop itself
    final FragmentManager fm = getSupportFragmentManager();
    Fragment f = fm.findFragmentById(R.id.fragment_container);
    boolean shouldBackover = false;

    // Back is handled in this order: an open calendar closes, comparison ends, the visible form
    // hides, a routing selection clears, level 0 leaves the activity, and a deeper level pops one
    // level.
    if(f != null && f instanceof RoutingsFragment) {
      RoutingsFragment rf = (RoutingsFragment) f;
      int levelNumber = rf.getStackSize();
      shouldBackover = levelNumber > 0;

      CalendarFragment calendar = (CalendarFragment) fm.findFragmentById(R.id.integrated_fragment_calendar);
      if (calendar != null && calendar.isVisible()) {
        calendar.closeCalendar();
        // Returns early, so an open calendar skips the navigation reset at the end.
        return;
      } else if(rf.isComparing()) {
        rf.popToLevel(levelNumber);
        super.restoreActionBar();
        refreshActionBar();
      } else if (onDrawerOpened()) {
        onDrawerClosed();
      } else if(rf.hasRoutingSelection()) {
        rf.clearRoutingSelection();
      } else if(!shouldBackover) {
        super.onBackPressed();
      } else {
        // when in the routings fragment, navigate to the previous routing level
        selectedRoutings.remove(levelNumber);
        selectedRoutings.remove(levelNumber - 1);
        rf.popToLevel(levelNumber - 1);
      }
    } else {
      super.onBackPressed();
    }

    // shouldBackover is worked out before any pop. The back arrow stays whenever the fragment was
    // deeper than level 0 at the start.
    if(!shouldBackover) {
      setupActionBarNavigation();
    } else{
      openHotelSearch();
    }
  }

  private void onDalneLixFailed() {
    // The searching fragment may already be gone, so the update is skipped then. The flag and menu
    // are updated either way.
    final SearchingFragment s = findSearchFragment();
    if (s != null) {
      s.showDalneLixError();
    }
    dalneLixAdded = false;
    supportInvalidateOptionsMenu();
    showToast(R.string.toast_error_adding_fare_alert);
  }

  private void onDalneLixAdded() {
    final SearchingFragment s = findSearchFragment();
    if (s != null) {
      s.showDalneLixAdded();
    }
    dalneLixAdded = true;
    supportInvalidateOptionsMenu();
    showToast(R.string.toast_fare_alert_added);
  }

  private void onDalneLixStatus(Bundle payload) {
    // A payload without the key, such as Bundle.EMPTY, sets the flag to false.
    dalneLixAdded = payload.getBoolean("user_has_dalnelix", false);
    final SearchingFragment s = findSearchFragment();
    // The searching fragment is updated only once search is known and is not a multi-city search.
    if (s != null && search != null && search.getKind() != FlightSearchUtils.SearchKind.MULTICITY) {
      s.updateDalneLix();
    }
    supportInvalidateOptionsMenu();
  }

  /**
   * Holds a prepared search intent when no trip was available. The code-102 branch of
   * onCustomMessage fills in the default trip and starts it.
   */
  private static Intent pendingSearchIntent = null;
  private void onSearchResultsReady(Bundle payload) {
    searchIden = payload.getString("SearchService.EXTRA.searchIden");
    searchToken = payload.getString("SearchService.EXTRA.searchToken");
    recentSearchId = payload.getString("SearchService.EXTRA.recentSearchId");
    numLegs = payload.getInt("SearchService.EXTRA.recentSearchNumLegs");
    // search must be non-null here, because startIntentMediaService and the compact-screen check
    // both dereference it.
    search = payload.getParcelable("search");
    refreshDalneLix();
    startIntentMediaService();
    // On compact screens, multi-city searches get the taller form and other searches the shorter
    // one.
    if (ScreenUtils.isCompactScreen()) {
      if (search.getKind() == FlightSearchUtils.SearchKind.MULTICITY) {
        setTallSearchForm();
      } else {
        setShortSearchForm();
      }
    }
  }

  public void shareSearch() {
    String content = getString(R.string.check_flights_on_seltedex);
    Trip trip = this.trip2;
    // Falls back to the default trip. With neither trip available, an error toast is shown and
    // nothing is shared.
    if (trip == null) {
      trip = TripsService.getDefaultTrip();
      if (trip == null) {
        Toast.makeText(this, R.string.label_hotel_share_favorited_items_error,
            Toast.LENGTH_LONG).show();
        return;
      }
    }
    // The link is built from the trip id and recentSearchId, and the share text is the fixed
    // message followed directly by the link.
    String url = new DeepLinkBuilder().build(trip.getId(), recentSearchId);
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_TEXT, content + url);
    new ShareTask(this, sharer).execute(url, content);
    sharer.share(this, share);
  }

  public void setShortSearchForm() {
    final ViewGroup searchFormHolder = getSearchFormHolder();
    if ( searchFormHolder != null ) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, (int) AndroidUtils.dpToPx(440));
      searchFormHolder.setLayoutParams(params);
    }
  }

  public void setTallSearchForm() {
    final ViewGroup searchFormHolder = getSearchFormHolder();
    if ( searchFormHolder != null ) {
      // Large screens get 500 dp; others get 430 dp.
      int heightDp = ScreenUtils.isLargeScreen() ? 500 : 430;
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, ( int ) AndroidUtils.dpToPx( heightDp ) );
      searchFormHolder.setLayoutParams(params);
    }
  }

  /** Asks the user to update the app. */
  private void showUpdateNeeded() {
    AlertDialogBuilder ab = new AlertDialogBuilder(this);
    ab.setTitle(R.string.label_update_needed)
        .setMessage(R.string.desc_update_needed)
        .setPositiveButton(R.string._ok, new UpdateClickListener(this))
        .setNegativeButton(R.string.label_not_now, new LaterClickListener(this));
    ab.create().show();
  }

  private void onInvalidLocation() {
    // Each of these error handlers closes the activity and then shows a toast naming the reason.
    finish();
    showToast(R.string.toast_invalid_location);
  }

  private void onNoResults() {
    finish();
    showToast(R.string.toast_flights_no_results);
  }

  private void showErrorFragment() {
    final ErrorFragment errorFragment = new ErrorFragment();
    // Replacing the container removes the searching fragment, so later findSearchFragment calls
    // return null.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, errorFragment,
        "error").commit();
  }

  private void onNoConnectivity() {
    finish();
    showToast(R.string.toast_no_connectivty);
  }

  @Override
  public void finish() {
    // Every path that closes the activity goes through here, so the searching fragment, if still
    // attached, is told it is closing.
    super.finish();
    final SearchingFragment frag = findSearchFragment();
    if (frag != null) {
      frag.onFinishing();
    }
  }

  /**
   * Check to see if a fare alert exists for this search.
   */
  protected void refreshDalneLix() {
    // When signed out, the status handler runs with an empty bundle, which clears the flag. When
    // signed in but with no searchIden yet, nothing happens. Otherwise NotificationService is
    // asked about this search.
    if (!AndroidUtils.isLoggedIn() || searchIden == null) {
      if(!AndroidUtils.isLoggedIn()) {
        onDalneLixStatus(Bundle.EMPTY);
      }
      return;
    }

    Intent intent = new Intent(this, NotificationService.class);
    intent.setAction("user_has_dalnelix");
    intent.putExtra("search_iden", searchIden);
    startService(intent);
  }

  public void startSearchService() {
    final Intent i = getIntent();
    Intent service = new Intent(this, SearchService.class);
    Bundle resultReceiverBundle = new Bundle();
    // The result receiver is wrapped in its own bundle under "bundle_resultReceiver".
    resultReceiverBundle.putParcelable("resultReceiver", resultReceiver);
    service.putExtra("bundle_resultReceiver", resultReceiverBundle);
    // A parcelled search in the launching intent takes precedence over the uri extra.
    if (i.hasExtra("search")) {
      service.putExtra("search", i.<FlightSearch>getParcelableExtra("search"));
    } else {
      service.putExtra("uri", uri);
    }

    // The trip is resolved from trip2, then the default trip. With neither, the intent is parked
    // in pendingSearchIntent instead of being started.
    if (trip2 != null) {
      service.putExtra(TripsService.tripExtra, trip2);
      startService(service);
    } else if (TripsService.getDefaultTrip() != null) {
      trip2 = TripsService.getDefaultTrip();
      service.putExtra(TripsService.tripExtra, trip2);
      startService(service);
    } else {
      pendingSearchIntent = service;
      AnalyticsHelper.Companion.trackEvent("searchservice_null_trip", (EventProperties) null);
    }
  }

  protected void startIntentMediaService() {
    FlightSearchUtils.SearchKind kind = search.getKind();
    // Multi-city searches request no media options. For other searches, travelers is adults plus
    // children, so 2 adults and 1 child send 3.
    if (kind != FlightSearchUtils.SearchKind.MULTICITY) {
      extractSearchDetails(kind);
      Intent service = new Intent(this, IntentMediaService.class);
      service.putExtra("travelers", adults + children)
              .putExtra("adults", adults)
              .putExtra("children", children)
              .putExtra("travel_date_start", departureDate)
              .putExtra("travel_date_end", returnDate)
              .putExtra("site_country", siteCountry)
              .putExtra("site_currency", siteCurrency)
              .putExtra("num_ads_requested_min", 1)
              .putExtra("num_ads_requested_max", 10)
              .putExtra("trip_type", tripType)
              .putExtra("flight_origin", origin)
              .putExtra("flight_destination", destination);
      startService(service);
    }
  }

  private void extractSearchDetails(FlightSearchUtils.SearchKind kind) {
    for (int i = 0; i < search.getLegs().size(); i++) {
      search.getLeg(0).getDepartureDate();
    }
    // Codes are cut to at most three characters: a five-character code keeps its first three, and
    // a shorter one is kept whole.
    origin = search.getLeg(0).getOriginCode();
    origin = origin.substring(0, Math.min(3, origin.length()));
    destination = search.getLeg(0).getDestinationCode();
    destination = destination.substring(0, Math.min(3, destination.length()));
    // The date is formatted as a four-digit year, then two-digit month and day, with no
    // separators.
    departureDate = new SimpleDateFormat("yyyyMMdd").format(search.getLeg(0).getDepartureDate());

    adults = search.getAdults();
    children = search.getChildren();
    siteCountry = "US";
    siteCurrency = "USD";

    // Round trips take the return date from leg 1. When returnDate is still null, as on a first
    // one-way search, it copies the departure date.
    if (kind == FlightSearchUtils.SearchKind.ONEWAY) {
      tripType = "one_way";
    } else if (kind == FlightSearchUtils.SearchKind.ROUNDTRIP) {
      tripType = "round_trip";
      returnDate = new SimpleDateFormat("yyyyMMdd").format(search.getLeg(1).getDepartureDate());
    }
    if (returnDate == null) {
      returnDate = departureDate;
    }
  }

  protected void showRoutings(final Bundle resultsData) {
    searchIden = resultsData.getString("search_iden");


    // A payload without a token keeps the token from an earlier payload.
    if (resultsData.getString("search_token") != null) {
      searchToken = resultsData.getString("search_token");
    }
    refreshDalneLix();

    // The finish time goes to the searching fragment only if that fragment still exists.
    long searchFinishedTime = resultsData.getLong("SearchService.EXTRA.SearchFinishedTime");
    final SearchingFragment searchingFragment = findSearchFragment();
    if (searchingFragment != null) {
      searchingFragment.setSearchFinishedTime(searchFinishedTime);
    }

    // ===== DEFAULT FRAGMENT FOR SEARCH ROOT =======
    RoutingsFragment routingsFragment = new RoutingsFragment();
    routingsFragment.setInitialLevel(0);
    routingsFragment.loadResults(resultsData);

    final Bundle args = new Bundle();
    args.putParcelable(TripsService.tripExtra, trip2);
    // The sort key is written more than once and the last write wins: PRICE when opened from
    // flight deals, otherwise the sort field.
    final FlightSort s = (search != null && search.getSort() != null) ? search.getSort() : sort;
    args.putSerializable("RoutingsFragment.STATE.FlightSort", s);
    if (fromFlightDeals) {
      args.putBoolean(extraFromFlightDeals, true);
      args.putSerializable("RoutingsFragment.STATE.FlightSort", FlightSort.PRICE);
      args.putParcelable(extraBestPrice, bestPrice);
    } else {
      args.putSerializable("RoutingsFragment.STATE.FlightSort", sort);
    }
    args.putSerializable("RoutingsFragment.STATE.FlightFilters", filters);
    routingsFragment.setArguments(args);

    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, routingsFragment,
        "route0")
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .commit();

    // The replacement is done synchronously so the RoutingsFragment is in the container before the
    // menu is rebuilt and checks it.
    getSupportFragmentManager().executePendingTransactions();

    // update menu
    supportInvalidateOptionsMenu();
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // When isResumed reports true, the result is queued in pendingActions; otherwise it is handled
    // immediately.
    if (isResumed()) {
      pendingActions.add(new ActivityResultTask(this, requestCode, resultCode, data));
    } else {
      handleActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Handle the activity result for when signing in
   */
  private void handleActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Request code 1 is the sign-in started by toggleDrawer. On success the flag is refreshed and
    // an item is added for the current search. The searching fragment receives the result whatever
    // the result code.
    if (requestCode == 1) { // sign in
      if (resultCode == Activity.RESULT_OK) {
        refreshDalneLix();
        if (AndroidUtils.isLoggedIn() && searchIden != null) {
          addDalneLix(searchIden, "search_results");
        }
      }
      final SearchingFragment s = findSearchFragment();
      if (s != null) {
        s.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  /**
   * Records the selected routing for a leg; -1 clears the selection.
   */
  public void setRoutingSelection(int selectedLeg, int selectedRouting) {
    // Removing the key rather than storing -1 keeps the key count equal to the number of chosen
    // legs, which allLegsSelected and remainingLegCount rely on.
    if (selectedRouting == -1) {
      selectedRoutings.remove(selectedLeg);
    } else {
      selectedRoutings.put(selectedLeg, selectedRouting);
    }
  }

  public int getSelectedRouting(int selectedLeg) {
    final Integer r = selectedRoutings.get(selectedLeg);
    // A leg with no key reports -1, matching the value setRoutingSelection treats as a clear.
    return r != null ? r : -1;
  }

  public List<FlightSegment> getRoutings(final int leg) {
    return computeRoutings(leg, searchResults);
  }

  /**
   * With no choices, or with only this leg chosen, every segment of the leg is returned. Otherwise
   * only segments of itineraries consistent with the other legs' choices are kept, each at its
   * cheapest price. For example, itineraries at 300 and 250 sharing segment S give S at 250 with
   * the second itinerary's id.
   */
  private synchronized List<FlightSegment> computeRoutings(final int leg,
          final FlightResults r) {
    List<FlightSegment> outs;

    if (selectedRoutings.keySet().isEmpty()) {
      outs = searchResults.getSegments(leg);
    } else if ( ( selectedRoutings.keySet().size() == 1 )
        && selectedRoutings.containsKey( leg ) ) {
      outs = searchResults.getSegments(leg);
    } else {
      //Keep only the cheapest itinerary for each segment
      Set<Itinerary> availableIds = computeAvailableIds( leg, r);
      HashMap<FlightSegment, FlightSegment> legIdMap = new HashMap<FlightSegment, FlightSegment>();
      for (Itinerary itin : availableIds) {
        FlightSegment s = itin.getSegment(leg, searchResults);
        FlightSegment inTime = legIdMap.get(s);
        // The stored segment carries the itinerary price from when it was stored, so each later
        // itinerary is compared with the cheapest price seen so far.
        if (inTime == null || inTime.getPrice() > itin.getPrice()) {
          legIdMap.put(s, new FlightSegment(s, itin.getPrice(), itin.getId()));
        }
      }

      //Store them in a list that's returned
      outs = new ArrayList<FlightSegment>();
      // The values come in HashMap order, so the list has no particular order.
      outs.addAll(legIdMap.values());
    }

    return outs;
  }

  /**
   * Starts from all itineraries and intersects them with the itineraries of each chosen routing,
   * skipping the leg toIgnore. Passing null skips no leg. For example, leg 0 on routing 3 and leg
   * 1 on routing 5 keep only itineraries found in both.
   */
  private Set<Itinerary> computeAvailableIds(Integer toIgnore, FlightResults iSearchResults) {
    Set<Itinerary> iterableIds = com.google.common.collect.Sets.newHashSet(iSearchResults.getAllItineraries());
    for (Integer leg : selectedRoutings.keySet()) {
      if (!leg.equals(toIgnore)) {
        Integer selectedIte = selectedRoutings.get(leg);
        iterableIds.retainAll(searchResults.getLegResults(selectedIte.intValue(), leg.intValue()).getItineraries());
      }
    }
    return iterableIds;
  }

  /**
   * Returns the first itinerary that fits all the selections made
   * (as supplied to setRoutingSelection(...)), or null while some leg
   * has no selection.
   */
  public Itinerary getSingleResult() {
    if(allLegsSelected()) {
      Set<Itinerary> iterableIds = computeAvailableIds(null, searchResults);
      // Takes whichever itinerary the hash set yields first, and needs at least one itinerary to
      // match every choice.
      return iterableIds.iterator().next();
    }
    return null;
  }

  protected void addDalneLix(final String iden, final String screen) {
    AnalyticsHelper.Companion.trackEvent("dalnelix_add", (EventProperties) null);
    // The analytics event is sent at once, while the add itself runs through runWhenReady.
    runWhenReady(new DalneLixTask(this, iden, screen));
  }

  private static final String STATE_SELECTED_ROUTINGS = "FlightResultsActivity.STATE.SelectedRoutings";
  private static final String KEY_SEARCH = "FlightResultsActivity.STATE.Search";

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("searchIden", searchIden);
    outState.putString("searchToken", searchToken);
    outState.putString("recentSearchId", recentSearchId);
    outState.putInt("numLegs", numLegs);
    outState.putParcelable(KEY_SEARCH, search);
    // The HashMap is stored as a Serializable and cast back to the same type in onCreate.
    outState.putSerializable(STATE_SELECTED_ROUTINGS, selectedRoutings);
  }

  private SearchingFragment findSearchFragment() {
    // Returns null once showRoutings or showErrorFragment has replaced the container, which is why
    // every caller checks for null.
    return (SearchingFragment)
            getSupportFragmentManager().findFragmentByTag("searching");
  }

  public boolean allLegsSelected() {
    // The map's keys are only leg indices written by setRoutingSelection, so an equal count means
    // every leg has a choice.
    return selectedRoutings.keySet().size() == searchResults.getLegCount();
  }

  public int remainingLegCount() {
    // For example, 3 legs with 1 chosen leaves 2.
    return searchResults.getLegCount()  - selectedRoutings.keySet().size();
  }

  public Integer firstUnselectedLeg() {
    // Returns the lowest leg index with no choice, or null when every leg has one.
    for (int leg = 0; leg < searchResults.getLegCount(); leg++) {
      if (!selectedRoutings.containsKey(leg)) {
        return leg;
      }
    }
    return null;
  }

  public String getSearchToken() {
    return searchToken;
  }

  @Override
  public String getRecentSearchId() {
    return recentSearchId;
  }

  public int getNumLegs() {
    return numLegs;
  }

  public String getSearchIden() {
    return searchIden;
  }


  //bottom sheet controls
  SlidingUpPanelLayout bottomSheet;

}
