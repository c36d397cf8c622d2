/*
 * Runs a side navigation drawer for the activities that extend this class. In onStart, initDrawer
 * finds the drawer's views, hooks up a DrawerToggle on the toolbar, and gives the home, flights,
 * hotels, account and recent-search views a selectable background and one shared click listener.
 * closeDrawerDelayed closes the drawer and, 250 ms later, opens the screen for the tapped view's
 * id. Recent searches reach the class through onServiceResult, and refreshRecentSearches rebuilds
 * the drawer's table from TripsService and RecentSearchHistory. The customActionBarActive flag,
 * set while the drawer is open, changes how the options menu and the back button behave.
 */
package com.seltedex.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.UrlConstants;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.HomeActivity;
import com.seltedex.android.R;
import com.seltedex.android.ResultsCallbacks;
import com.seltedex.android.Trip;
import com.seltedex.android.TripsService;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.home.AccountHomeActivity;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.drawer.recent.FlightsRecentSearchRow;
import com.seltedex.android.drawer.recent.HotelsRecentSearchRow;
import com.seltedex.android.drawer.recent.RecentSearchRow;
import com.seltedex.android.flights.data.FlightsRecentSearch;
import com.seltedex.android.flights.ui.FlightSearchActivity;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.history.RecentSearchHistory;
import com.seltedex.android.hotels.data.HotelsRecentSearch;
import com.seltedex.android.hotels.ui.AlertDialogBuilder;
import com.seltedex.android.hotels.ui.BaseHotelsActivity;
import com.seltedex.android.hotels.ui.HotelsActivity;
import com.seltedex.android.util.ActivityUtils;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.DeviceUtil;
import com.seltedex.android.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must use a layout that has R.id.drawer_layout and the drawer child ids looked up in
 * initDrawer, because those lookups are cast and used without null checks.
 */
public class DrawerActivity extends BaseActivity {

	/**
	 * Found in initDrawer, or found on demand in refreshRecentSearches when still null.
	 * closeDrawer, openDrawer and toggleDrawer expect it to be set already, while
	 * setDrawerLockMode checks for null.
	 */
	protected DrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;

	/**
	 * Every view collected here gets the selectable background and the shared
	 * DrawerButtonClickListener in initDrawer.
	 */
	final ArrayList<View> drawerButtons = new ArrayList<View>();
	private TextView accountTextView;
	private TextView accountEmailView;
	private View noRecentSearchesView;
	private View recentSearchesSpinner;
	/**
	 * Null until onServiceResult receives a trip; getTrip returns this value.
	 */
	private Trip trip;
	public View customActionBarView;
	// Used to delay drawer transitions.
	private final Handler handler = new Handler();

	/**
	 * Rows built from service results and removed by removeRecentSearch; refreshRecentSearches
	 * builds the visible table from RecentSearchHistory instead of this list.
	 */
	private final List<RecentSearchRow> recentSearches = new ArrayList<RecentSearchRow>();

	/**
	 * True after onDrawerOpened and false after onDrawerClosed. onCreateOptionsMenu uses it to
	 * swap in the launcher menu, and onBackPressed uses it to close the drawer rather than leave.
	 */
	protected boolean customActionBarActive = false;
	protected Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void setupActionBar(ActionBar tb) {
		super.setupActionBar(tb);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Running here, not in onCreate, means the content view set by the subclass already
		// exists. drawerToggle is also in place before onPostCreate syncs it.
		initDrawer();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initDrawer() {

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle is bound to the toolbar from BaseActivity. Registering it as the drawer
		// listener lets it follow the drawer's slide, and syncState matches the icon to the
		// drawer's current open or closed state.
		drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.syncState();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		View drawerContents = drawerLayout.findViewById(R.id.drawer_contents);
		View drawerButtonHome = drawerContents.findViewById(R.id.drawer_button_home);
		View drawerButtonFlights = drawerContents.findViewById(R.id.drawer_button_flights);
		View drawerButtonHotels = drawerContents.findViewById(R.id.drawer_button_hotels);
		View recentSearchesContainer = drawerContents.findViewById(R.id.recent_searches_container);
		View drawerAccountButtonDarkener = drawerContents.findViewById(R.id.drawer_button_account_darken);
		View drawerButtonAccount = drawerContents.findViewById(R.id.drawer_button_account);
		accountTextView = (TextView) drawerContents.findViewById(R.id.drawer_button_account_text);
		this.accountEmailView = (TextView) drawerContents.findViewById(R.id.drawer_button_account_email);
		this.noRecentSearchesView = (View) drawerContents.findViewById(R.id.no_recent_searches_state);
		this.recentSearchesSpinner = drawerContents.findViewById(R.id.recent_searches_spinner);

		drawerButtons.add(drawerButtonHome);
		drawerButtons.add(drawerButtonFlights);
		drawerButtons.add(drawerButtonHotels);

		drawerButtons.add(drawerButtonAccount);
		drawerButtons.add(drawerAccountButtonDarkener);
		drawerButtons.add(accountTextView);
		drawerButtons.add(accountEmailView);

		// The whole recent-searches container also gets the drawer click listener, just like the
		// navigation buttons.
		drawerButtons.add(recentSearchesContainer);

		// Style the drawer buttons, set them up to close the drawer on
		// click.
		View.OnClickListener drawerClickListener = new DrawerButtonClickListener(this);
		for (View drawerButton : drawerButtons) {
			styleDrawerButton(drawerButton);
			drawerButton.setOnClickListener(drawerClickListener);
		}
		// Needs accountTextView and accountEmailView, which are assigned above.
		updateAccountButton();

		boolean alwaysPutDrawerBehindStatusBar = (this instanceof HomeActivity);
		if (this instanceof HotelsActivity) {
			int tab_buttons_container_height = (int) getResources()
					.getDimension(R.dimen.bottomActionBarSizeHotels);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) AndroidUtils.dpToPx(tab_buttons_container_height));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Android calls onPostCreate after onStart, so drawerToggle has been created by
		// initDrawer. Syncing again picks up a drawer state restored from savedInstanceState.
		super.onPostCreate(savedInstanceState);

		// Sync the state of the drawer toggle.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the change on so the toggle can redo its icon for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Rebuilds the menu, syncs the toggle icon, and sends toolbar navigation clicks to a
	 * DrawerNavigationClickListener.
	 */
	public void setupActionBarNavigation() {
		invalidateOptionsMenu();
		drawerToggle.syncState();
		getToolbar().setNavigationOnClickListener(new DrawerNavigationClickListener(this));
	}

	private void showNoRecentSearches() {
		noRecentSearchesView.setVisibility(View.VISIBLE);
	}

	/**
	 * The empty state depends on every key in RecentSearchHistory, but rows are added only for the
	 * ids of trips that TripsService.getTrips returns. The two views can therefore disagree when
	 * history holds searches under other keys.
	 */
	public void refreshRecentSearches() {
		recentSearchesSpinner.setVisibility(View.GONE);

		if (drawerLayout == null) {
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		}

		updateNoRecentSearches();

		TableLayout recentSearchesTableLayout = (TableLayout) drawerLayout.findViewById(R.id.recent_searches);
		// Clearing first means repeated refreshes replace the rows instead of adding duplicates.
		recentSearchesTableLayout.removeAllViews();

		List<Trip> currentTrips = TripsService.getTrips();
		if (currentTrips != null) {
			for (Trip trip : currentTrips) {
				ArrayList<RecentSearch> currentRecentSearches = RecentSearchHistory.getSearches(trip.getId());
				if (currentRecentSearches != null) {
					addRecentSearchRows(currentRecentSearches, recentSearchesTableLayout);
				}
			}
		}
	}

	private void addRecentSearchRows(ArrayList<RecentSearch> searches, TableLayout recentSearchesTableLayout) {

		for (RecentSearch recentSearch : searches) {
			RecentSearchRow recentSearchRow;
			// Any search that is not a FlightsRecentSearch is cast to HotelsRecentSearch, so any
			// other subtype would throw a ClassCastException.
			if (recentSearch instanceof FlightsRecentSearch) {
				recentSearchRow = new FlightsRecentSearchRow(this, (FlightsRecentSearch) recentSearch);
			} else {
				recentSearchRow = new HotelsRecentSearchRow(this, (HotelsRecentSearch) recentSearch);
			}
			View trewt = recentSearchRow.createView(this);

			// Highlight the row of the search currently shown.
			if (this instanceof ResultsCallbacks) {
				String currentPollId = ((ResultsCallbacks) this).getCurrentSearchId();
				if (currentPollId != null && currentPollId.equals(recentSearchRow.getSearch().getSearchId())) {
					trewt.setBackgroundResource(R.color.drawerHighlight);
				}
			}

			recentSearchesTableLayout.addView(trewt);
		}
	}

	public void updateNoRecentSearches() {
		boolean noRecentSearches = hasNoRecentSearches();
		if (noRecentSearches) {
			showNoRecentSearches();
		} else {
			hideNoRecentSearches();
		}
	}

	/**
	 * Returns true when there are no keys or when every key's list is empty. It stops at the first
	 * non-empty list.
	 */
	public boolean hasNoRecentSearches() {
		for (String key : RecentSearchHistory.getKeys()) {
			if (!RecentSearchHistory.getSearches(key).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private void hideNoRecentSearches() {
		noRecentSearchesView.setVisibility(View.GONE);
	}

	public void removeRecentSearch(RecentSearchRow recentSearchRow) {
		recentSearches.remove(recentSearchRow);
	}

	/**
	 * Logged in: shows the account label and the account name in the email view. Logged out: shows
	 * the log-in label and hides the email view.
	 */
	public void updateAccountButton() {
		String signin_text = getString(R.string.activity_label_account);
		String signout_text = getString(R.string.label_log_in);
		if (AndroidUtils.isLoggedIn()) {
			accountTextView.setText(signin_text);
			accountEmailView.setVisibility(View.VISIBLE);
			accountEmailView.setText(AndroidUtils.getAccount().name);
		} else {
			accountTextView.setText(signout_text);
			accountEmailView.setVisibility(View.GONE);
		}
	}

	/**
	 * The drawer starts closing right away, and the navigation runs 250 ms later.
	 * removeCallbacksAndMessages(null) drops anything still pending on the shared handler, so
	 * after quick taps only the last view's action runs.
	 */
	private void closeDrawerDelayed(final View drawerButton) {
		final Handler handler = getHandler();
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onDrawerButtonClick(drawerButton);
			}
		}, 250);
		drawerLayout.closeDrawers();
	}

	private void onDrawerButtonClick(View drawerButton) {
		int id = drawerButton.getId();
		// Only these four ids lead anywhere; the darkener, account text views and recent-searches
		// container fall through and do nothing.
		switch (id) {
			case R.id.drawer_button_account:
				openAccount();
				break;
			case R.id.drawer_button_home:
				openHomepage();
				break;
			case R.id.drawer_button_flights:
				openFlightSearch();
				break;
			case R.id.drawer_button_hotels:
				openHotelSearch();
				break;
		}
	}

	private void openHomepage() {
		Intent homepage = new Intent(this, HomeActivity.class);
		this.startActivityClearTop(homepage);
		AnalyticsHelper.Companion.trackEvent("drawer_homepage", null);
	}

	private void openFlightSearch() {
		Intent search = new Intent(this, FlightSearchActivity.class);
		this.startActivityClearTop(search);

		// Analytics track
		EventProperties params = new EventProperties();
		params.put("from_drawer", true);
		AnalyticsHelper.Companion.trackEvent("flight_task", params);
	}

	private void openHotelSearch() {
		HotelSearchLauncher.launch(this);

		// Analytics track
		EventProperties params = new EventProperties();
		params.put("from_drawer", true);
		AnalyticsHelper.Companion.trackEvent("hotel_task", params);
	}

	private void startActivityClearTop(Intent intent) {
		// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target and removes the
		// activities above it instead of stacking a new copy. NO_ANIMATION suppresses the
		// transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
				Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(intent);
	}

	/**
	 * Logged-in users go straight to the account home. Other users get SignInActivity, without the
	 * clear-top flags, carrying a HomeActivity intent under "successIntent".
	 */
	private void openAccount() {
		Intent account = new Intent(this, AccountHomeActivity.class);
		Intent intent = new Intent(this, HomeActivity.class);
		if (AndroidUtils.isLoggedIn()) {
			this.startActivityClearTop(account);
		} else {
			Intent signin = new Intent(this, SignInActivity.class);
			signin.putExtra("successIntent", intent);
			this.startActivity(signin);
		}
	}

	private void styleDrawerButton(final View drawerButton) {
		// Only the left padding is saved before the background changes; top, right and bottom are
		// read after the new background has been applied.
		final int paddingStart = drawerButton.getPaddingLeft();
		// Setting the background resets the padding, so restore it afterwards.
		drawerButton.setBackgroundDrawable(DeviceUtil.getSelectableBackground(this));
		drawerButton.setPadding(paddingStart,
				drawerButton.getPaddingTop(),
				drawerButton.getPaddingRight(),
				drawerButton.getPaddingBottom());
	}

	// Close the drawer if it is open.
	public void closeDrawer() {
		// openDrawer and toggleDrawer pass the same gravity value 3, so all three act on the same
		// drawer. Checking first makes each call a no-op when the drawer is already in the
		// requested state.
		if (drawerLayout.isDrawerOpen(3)) {
			drawerLayout.closeDrawer(3);
		}
	}

	// Open the drawer if it is closed.
	public void openDrawer() {
		if (!drawerLayout.isDrawerOpen(3))
			drawerLayout.openDrawer(3);
	}

	/**
	 * Sets the flag before invalidateOptionsMenu, so the rebuilt menu shows the launcher items.
	 * Each opening also starts TripsService.
	 */
	private void onDrawerOpened() {
		this.customActionBarActive = true;

		customActionBarView = (View) findViewById(R.id.custom_actionbar_view);
		startService(new Intent(this, TripsService.class));
		invalidateOptionsMenu();

		AnalyticsHelper.Companion.trackEvent("drawer_opened", null);
	}

	/**
	 * On hotel activities this copies the location and spec text from the custom action bar into
	 * the views found by the same ids through the activity. The custom view is looked up again
	 * only if it was not cached when the drawer opened.
	 */
	private void onDrawerClosed() {
		this.customActionBarActive = false;
		if (customActionBarView == null) {
			customActionBarView = (View) findViewById(R.id.custom_actionbar_view);
		}
		if (BaseHotelsActivity.class.isInstance(this)) {
			if (customActionBarView != null) {
				customActionBarView.setVisibility(View.VISIBLE);
				TextView locationCustomAB = (TextView) customActionBarView.findViewById(R.id.location);
				TextView specCustomAB = (TextView) customActionBarView.findViewById(R.id.actionbar_spec);
				if (locationCustomAB != null) {
					locationCustomAB = (TextView) customActionBarView.findViewById(R.id.location);
					String location = locationCustomAB.getText().toString();
					TextView locationAB = (TextView) findViewById(R.id.location);
					locationAB.setText(location);
				}
				if (specCustomAB != null) {
					specCustomAB = (TextView) customActionBarView.findViewById(R.id.actionbar_spec);
					String spec = specCustomAB.getText().toString();
					TextView specAB = (TextView) findViewById(R.id.actionbar_spec);
					specAB.setText(spec);
				}
			}
		}
		invalidateOptionsMenu();

		AnalyticsHelper.Companion.trackEvent("drawer_close", null);
	}

	/**
	 * Swaps in the edit-search navigation listener and title, then updates the toolbar for edit
	 * mode.
	 */
	public void enterEditSearchMode() {
		super.setNavigationListener(new EditSearchNavigationListener(this));
		super.setTitle(getString(R.string.activity_label_edit_search));
		setupEditSearchActionBar();
	}

	// //////////////
	//
	// Action bar support for results pages
	// //////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// While the drawer is open, every existing item and the custom_menu_items view are hidden,
		// and the launcher menu is inflated in their place.
		if (this.customActionBarActive) {
			MenuInflater inflater = getMenuInflater();

			for (int index = 0; index < menu.size(); index++) {
				menu.getItem(index).setVisible(false);
			}
			View v = (View) findViewById(R.id.custom_menu_items);
			if (v != null) {
				v.setVisibility(View.GONE);
			}

			inflater.inflate(R.menu.launcher, menu);
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		if (customActionBarActive) {
			closeDrawer();
		} else {
			super.onBackPressed();
		}
	}

	protected void hideCustomActionBar() {
		if (customActionBarView != null) {
			customActionBarView.setVisibility(View.GONE);
		}
	}

	protected void showCustomActionBar() {
		if (customActionBarView != null) {
			customActionBarView.setVisibility(View.VISIBLE);
		}
	}

	protected void setupEditSearchActionBar() {
		hideCustomActionBar();
		// invalidateOptionsMenu only schedules a rebuild, so the edit-search item is also hidden
		// right away in the menu held by the field.
		getToolbar().setNavigationIcon(R.drawable.ic_closethin);
		invalidateOptionsMenu();

		MenuItem menu_edit_search = menu.findItem(R.id.menu_edit_search);
		if (menu_edit_search != null) {
			menu_edit_search.setVisible(false);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
			case R.id.menu_country_setting:
			String curr = LocaleUtils.getCountryCode();
			final String[] codes = getResources().getStringArray(R.array.country_codes);
			// Preselects the entry whose position matches the current country code, or the first
			// entry if none matches. For example, codes {"US","GB"} with current "GB" gives index
			// 1. Item labels come from R.array.countries while the listener gets codes, so the two
			// arrays are matched by position.
			int curr_index = 0;
			for (int i = 0; i < codes.length; i++) {
				if (curr.equals(codes[i])) {
					curr_index = i;
					break;
				}
			}
			AlertDialogBuilder ad = new AlertDialogBuilder(this);
			ad.setTitle(R.string.label_select_country);
			ad.setSingleChoiceItems(R.array.countries, curr_index, new CountrySelectionListener(this, codes));
			ad.create().show();
			return true;
			case R.id.menu_send_feedback:
			ActivityUtils.sendFeedback(this);
			return true;
			case R.id.menu_rate_seltedex:
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.seltedex.android"));
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no app can open the store link, the failure is ignored, but the event below is
			// still tracked.
			try {
				this.startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				// No app store is installed to handle the link; nothing to open.
			}

			AnalyticsHelper.Companion.trackEvent("rate_seltedex_frommenu", null);
			return true;
			case R.id.menu_terms_of_service:
			Uri tosUri = Uri.parse(UrlConstants.baseUrl + "/tos" + "?embed=true");
			Intent tosIntent = new Intent(Intent.ACTION_VIEW, tosUri);
			tosIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no browser is found, a toast names the missing page. The event is tracked either
			// way, after the attempt.
			try {
				startActivity(tosIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getString(R.string.toast_web_browser_not_found,
						getString(R.string.menu_terms_of_service)), Toast.LENGTH_LONG).show();
			}
			AnalyticsHelper.Companion.trackEvent("view_termsofservice", null);
			return true;
			case R.id.menu_privacy_policy:
			Uri privUri = Uri.parse(UrlConstants.baseUrl + "/privacy" + "?embed=true");
			Intent privIntent = new Intent(Intent.ACTION_VIEW, privUri);
			privIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Unlike the terms link, this event is tracked before the attempt to open the page.
			AnalyticsHelper.Companion.trackEvent("view_privacypolicy", null);
			try {
				startActivity(privIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, getString(R.string.toast_web_browser_not_found,
						getString(R.string.menu_privacy_policy)), Toast.LENGTH_LONG).show();
			}
			return true;
			default:
			return super.onOptionsItemSelected(item);
		}
	}

	public Trip getTrip() {
		return trip;
	}

	/**
	 * Works out the drawer's current state at click time, so each navigation tap flips the drawer.
	 */
	private void toggleDrawer() {
		if (this.drawerLayout.isDrawerOpen(3)) {
			this.closeDrawer();
		} else {
			this.openDrawer();
		}
	}

	@Override
	public void onNavigationButtonClicked() {
		this.toggleDrawer();
	}

	@Override
	protected void onServiceResult(int command, Bundle args) {
		super.onServiceResult(command, args);
		// Only command 102 is handled. Parcelables of other types are skipped, and
		// refreshRecentSearches runs even when args is null.
		if (command == 102) {
			if (args != null) {
				trip = args.getParcelable(TripsService.tripExtra);
				ArrayList<? extends Parcelable> rs = args.getParcelableArrayList(TripsService.recentSearchesExtra);
				for (Parcelable parcelableRecentSearch : rs) {
					if (parcelableRecentSearch instanceof FlightsRecentSearch) {
						FlightsRecentSearch frs = (FlightsRecentSearch) parcelableRecentSearch;
						FlightsRecentSearchRow recentSearchRow = new FlightsRecentSearchRow(this, frs);
						recentSearches.add(recentSearchRow);
					} else if (parcelableRecentSearch instanceof HotelsRecentSearch) {
						HotelsRecentSearch hrs = (HotelsRecentSearch) parcelableRecentSearch;
						HotelsRecentSearchRow recentSearchRow = new HotelsRecentSearchRow(this, hrs);
						recentSearches.add(recentSearchRow);
					}
				}
			}
			refreshRecentSearches();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Does nothing before initDrawer has set drawerLayout.
	 */
	public void setDrawerLockMode(int lockMode) {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(lockMode);
		}
	}
}
