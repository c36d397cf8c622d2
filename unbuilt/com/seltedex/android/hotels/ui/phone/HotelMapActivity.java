/*
 * Runs the hotel map screen. onCreate picks a phone or tablet layout and a matching
 * MapViewDelegate. Menu, back, key, dialog, result and search-progress events go first to the
 * delegate, and this class falls back to its own handling when the delegate returns false or null.
 * Dialogs are created by id and prepared with the filter and date state kept by the base class.
 * openHotelList collects the hotels from HotelResultsHolder that pass the category, chain and type
 * filters and lie inside the visible map, sorts them, and opens the hotel list with their ids. On
 * tablets, startActivity rewrites some intents to the tablet hotel screen.
 */
package com.seltedex.android.hotels.ui.phone;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.seltedex.android.R;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.model.sort.HotelComparator;
import com.seltedex.android.hotels.ui.HotelDetailDialog;
import app.hotels.booking.HotelFilterDialog;
import com.seltedex.android.hotels.ui.HotelResultsHolder;
import com.seltedex.android.hotels.ui.HotelSortDialog;
import com.seltedex.android.util.Analytics;
import com.seltedex.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/**
 * Activity that displays the large hotel map. Layout-specific behaviour is
 * delegated to {@link PhoneMapDelegate} or {@link TabletMapDelegate}.
 */

public final class HotelMapActivity extends BaseHotelMapActivity {

	/**
	 * Chosen once in onCreate, before any of the forwarding methods below can run.
	 */
	protected MapViewDelegate viewDelegate;

	/** true when the phone layout is used */
	protected boolean phoneLayout;

	public GeoPoint center;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which follows.
		if (!DeviceUtil.hasActionBar()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		else {
			requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		}
		setContentView(R.layout.activity_map);
		initMap(savedInstanceState);

		// distinguish between phone or tablet
		if (getResources().getBoolean(R.bool.sw600dp)) {
			phoneLayout = false;
		}
		else {
			if (DeviceUtil.hasActionBar()) {
				getActionBar().hide();
			}
			phoneLayout = true;
		}
		if (phoneLayout) {
			viewDelegate = new PhoneMapDelegate(this);
		}
		else {
			viewDelegate = new TabletMapDelegate(this);

			// configure the action bar for the tablet layout
			final ActionBar bar = getActionBar();
			bar.setBackgroundDrawable(getResources().getDrawable(R.color.halftransparentblack));
			bar.setCustomView(R.layout.hotelactionbarlines);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowTitleEnabled(false);
			bar.setDisplayShowCustomEnabled(true);
		}
		Log.i("HotelMapActivity", "phone=" + phoneLayout);
		// init runs only after phoneLayout and the delegate are both set.
		viewDelegate.init();

		this.findViewById(R.id.btn_chainfilter).setOnClickListener(new ChainFilterClickListener(this));
		this.findViewById(R.id.btn_typefilter).setOnClickListener(new TypeFilterClickListener(this));
		this.findViewById(R.id.cancelbutton).setOnClickListener(new CancelClickListener(this));
		// A failure to send the "hotel_task" analytics event is printed and does not stop
		// creation.
		try {
			Analytics credo = Analytics.getInstance(getApplicationContext());
			credo.trackEvent(this, "hotel_task", null);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		viewDelegate.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The delegate gets the first chance at every menu item.
		if (viewDelegate.onOptionsItemSelected(item)) {
			return true;
		}

		final int itemId = item.getItemId();

		switch (itemId) {

			case R.id.menu_my_location: {
				centerOnMyLocation();
				break;
			}
			case R.id.menu_calendar: {
				// The calendar dialog opens only after a search has started; before that a toast
				// explains this.
				if (searchStarted) {
					showDialog(-8454333, Bundle.EMPTY);
				}
				else {
					Toast.makeText(this, "Search first, then tap this to enable or disable calendars", Toast.LENGTH_LONG).show();
				}
				break;
			}
			case android.R.id.home: {
				final Intent intent = new Intent("com.seltedex.android.intent.action.HOME");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				if (!DeviceUtil.hasActionBar()) {
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}

		return true;
	}

	/**
	 * {@inheritDoc} Selects the hotel named in the new intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		final String hotelId = intent.getStringExtra("com.seltedex.android.extra.HOTEL_IDEN");
		// The overlay selects the hotel whose id came in the new intent.
		hotelMarkerOverlay.selectHotel(hotelId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		viewDelegate.onResume();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// Only when the delegate does not consume back: the screen closes, the shared results are
		// cleared so HotelActivity will not reuse them, and a cancel request goes to the hotels
		// service.
		if (!viewDelegate.onBackPressed()) {
			super.onBackPressed();
			HotelResultsHolder.currentResults = null;
			startService(new Intent("com.seltedex.android.intent.action.HOTELS_CANCEL"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The base class handles the key only when the delegate does not.
		return viewDelegate.onKeyUp(keyCode) ? true : super.onKeyUp(keyCode, event);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Lookup order is the base class, then the delegate, then the ids -838, 11112 and
		// 54555333; any other id yields null.
		Dialog d = super.onCreateDialog(id, args);
		if (d == null) {
			d = viewDelegate.onCreateDialog(id);
			if (d == null) {
				switch (id) {
					case -838:
						d = new HotelDetailDialog(this);
						break;
					case 11112:
						d = new HotelFilterDialog(this);
						break;
					case 54555333:
						d = new HotelSortDialog(this);
						break;
					default:
						d = null;
						break;
				}
			}
		}
		return d;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceiveResult(int id, Bundle args) {
		super.onReceiveResult(id, args);
		viewDelegate.onReceiveResult(id, args);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog d, Bundle args) {
		// Android calls this each time a managed dialog is shown, so the filter dialog gets the
		// current chainFilter, the detail dialog the current typeFilter, and the sort dialog the
		// current dates, each with a fresh listener.
		if (!viewDelegate.onPrepareDialog(id, d)) {
			switch (id) {
				case 11112:
					HotelFilterDialog filter = (HotelFilterDialog) d;
					filter.a(chainFilter);
					filter.a();
					filter.setOnDismissListener(new FilterDialogDismissListener(this, this, filter));
					break;
				case 54555333:
					HotelSortDialog hotelSort = (HotelSortDialog) d;
					hotelSort.a(checkInDate, checkOutDate);
					hotelSort.a(new SortDialogListener(this, this));
					break;
				case -838:
					HotelDetailDialog detail = (HotelDetailDialog) d;
					detail.a(typeFilter);
					detail.a();
					detail.setOnDismissListener(new DetailDialogDismissListener(this, this, detail));
					break;
				default:
					super.onPrepareDialog(id, d, args);
			}
		}
	}

	/**
	 * {@inheritDoc} On the tablet layout, hotel detail intents (and, depending
	 * on the device, hotel list intents not sent from the list button) are
	 * redirected to the tablet hotel screen.
	 */
	@Override
	public void startActivity(Intent intent) {
		// With the tablet pane, HOTEL_DETAILS always and HOTEL_LIST without a true LIST_BUTTON
		// extra become HOTELS_TABLET; without the pane only HOTEL_DETAILS does; the phone layout
		// sends intents unchanged.
		if (!phoneLayout) {
			if (DeviceUtil.useTabletPane(this)) {
				if (intent.getAction().equals("com.seltedex.android.intent.action.HOTEL_DETAILS") 
						|| (intent.getAction().equals("com.seltedex.android.intent.action.HOTEL_LIST") 
								&& !intent.getBooleanExtra("com.seltedex.android.hotels.extra.LIST_BUTTON", false))) {
					intent.setAction("com.seltedex.android.intent.action.HOTELS_TABLET");
				}
			}
			else if (intent.getAction().equals("com.seltedex.android.intent.action.HOTEL_DETAILS")) {
				intent.setAction("com.seltedex.android.intent.action.HOTELS_TABLET");
			}
		}
		super.startActivity(intent);
	}

	/**
	 * Forwards the finished scrape to the view delegate.
	 */
	@Override
	protected void onScraperFinished(String type) {
		// The base class handles the finished scrape before the delegate is told.
		super.onScraperFinished(type);

		viewDelegate.onScraperFinished();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDatesChanged(Date checkIn, Date checkOut) {
		// Date changes go to the delegate only; the base implementation is not called.
		viewDelegate.onDatesChanged(checkIn, checkOut);
	}

	public void refreshHotels() {
		viewDelegate.refreshHotels();
	}

	protected void hideFilters() {
		viewDelegate.hideFilters();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSearchComplete() {
		viewDelegate.onSearchComplete();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateScraperProgress(int progress, int priceObjsLength) {
		viewDelegate.updateScraperProgress(progress, priceObjsLength);
	}

	/**
	 * Open hotel list for all current hotels in view.
	 */
	protected void openHotelList() {
		// With no results yet, a toast is shown instead of an empty list.
		if (HotelResultsHolder.currentResults == null || HotelResultsHolder.currentResults.hotels == null) {
			Toast.makeText(this, getString(R.string.list_button_error), Toast.LENGTH_LONG).show();
			return;
		}
		// The image cache is emptied before the list screen opens.
		imageCache.evictAll();
		Point point = new Point();
		ArrayList<Hotel> hotels = new ArrayList<Hotel>(HotelResultsHolder.currentResults.hotels.size());
		// The loop and the sort run while holding the lock on the shared hotels map.
		synchronized (HotelResultsHolder.currentResults.hotels) {
			final Iterator<String> i = HotelResultsHolder.currentResults.hotels.keySet().iterator();
			while (i.hasNext()) {
				final Hotel h = HotelResultsHolder.currentResults.hotels.get(i.next());
				// When the overlay hides some categories, a hotel of a hidden category 1, 2 or 3
				// is skipped; any other category still passes.
				if (!hotelMarkerOverlay.showsAllCategories()) {
					switch (h.getCategory()) {
						case 1:
							if (!hotelMarkerOverlay.showsCheap()) {
								continue;
							}
							break;
						case 2:
							if (!hotelMarkerOverlay.showsAverage()) {
								continue;
							}
							break;
						case 3:
							if (!hotelMarkerOverlay.showsPricey()) {
								continue;
							}
							break;
					}
				}
				if (h.matchesChainFilter(chainFilter) && h.matchesTypeFilter(typeFilter)) {
					// The location is projected to screen pixels; bounds are inclusive, so on a
					// 480x800 map a point at (480, 0) is kept and one at (-1, 10) is dropped.
					mapView.getProjection().toPixels(h.getLocation(), point);
					if (point.x >= 0 && point.x <= mapView.getWidth() && point.y >= 0 && point.y <= mapView.getHeight()) {
						hotels.add(h);
					}
				}
			}
			Collections.sort(hotels, new HotelComparator());
		}
		// Ids are copied in the sorted order, which the list screen receives unchanged.
		ArrayList<String> list = new ArrayList<String>(HotelResultsHolder.currentResults.hotels.size());
		for (final Hotel h : hotels) {
			list.add(h.getIden());
		}
		Intent i = new Intent("com.seltedex.android.intent.action.HOTEL_LIST");
		i.putStringArrayListExtra("com.seltedex.android.hotels.extra.HOTEL_LIST", list);
		i.putExtra("com.seltedex.android.hotels.ROOMS", HotelResultsHolder.currentResults.rooms);
		i.putExtra("com.seltedex.android.hotels.PAX", HotelResultsHolder.currentResults.pax);
		i.putExtra("com.seltedex.android.hotels.SEARCH_IDEN", HotelResultsHolder.currentResults.searchIden);
		i.putExtra("com.seltedex.android.hotels.IN", HotelResultsHolder.currentResults.checkIn);
		i.putExtra("com.seltedex.android.hotels.OUT", HotelResultsHolder.currentResults.checkOut);
		i.putExtra("com.seltedex.android.hotels.WHERE", HotelResultsHolder.currentResults.where);
		// Because LIST_BUTTON is true, the startActivity override keeps this intent as HOTEL_LIST
		// even with the tablet pane.
		i.putExtra("com.seltedex.android.hotels.extra.LIST_BUTTON", true);
		startActivity(i);
	}
}
