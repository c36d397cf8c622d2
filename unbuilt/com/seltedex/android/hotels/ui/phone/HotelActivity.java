/*
 * Shows one hotel from a search result set, with its details pager and a book button. Search
 * parameters come from the launching intent. Results are reused from the shared HotelResultsHolder
 * when their searchIden matches, or else loaded through a loader, and showHotel then builds the
 * pager, title and button. Missing hotel info is requested from a service that replies through the
 * DetachableResultReceiver. That receiver's listener is set in onResume and cleared in onPause,
 * and the receiver is kept in the saved instance state. Replies are turned into tasks on a
 * background HandlerThread whose looper is quit in onDestroy.
 */
package com.seltedex.android.hotels.ui.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.hotels.model.ChainUtils;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelResults;
import app.hotels.booking.HotelInfoFragment;
import com.seltedex.android.hotels.ui.HotelPagerAdapter;
import com.seltedex.android.hotels.ui.HotelResultsHolder;
import com.seltedex.android.hotels.ui.HotelResultsLoader;
import com.seltedex.android.hotels.ui.PagerIndicatorView;
import com.seltedex.android.util.ActionBarHelper;
import com.seltedex.android.util.Analytics;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.DeviceUtil;
import com.seltedex.android.util.DetachableResultReceiver.ResultListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows a single hotel in a pager together with a button to book it.
 */
public final class HotelActivity extends BaseActivity
	implements LoaderManager.LoaderCallbacks<HotelResults>, ResultListener {

		protected HotelPagerAdapter pagerAdapter;
		protected ViewPager pager;
		private PagerIndicatorView pagerIndicator;

		protected String searchIden;
		protected String where;
		protected String checkIn;
		protected String checkOut;
		protected int pax;
		protected int rooms;

		/**
		 * Set only by showHotel, so it stays null while the loader is still running; onResume and
		 * openSearch check for that.
		 */
		private Hotel hotel;

		/**
		 * The same receiver is passed to the info service and to photo downloads, so every reply
		 * for this screen arrives in onReceiveResult.
		 */
		protected DetachableResultReceiver receiver;
		/**
		 * Looper of the daemon background thread started in onCreate; handler posts run on that
		 * thread, not the UI thread.
		 */
		protected Looper looper;
		protected Handler handler;

		/**
		 * Maps the hotel category to the label sent with the analytics event; any value other than
		 * 1, 2 or 3, including 0, gives "undefined".
		 */
		public static String priceLabel(int chainCategory) {
			if (chainCategory == 1) {
				return "cheap";
			}
			else if (chainCategory == 2) {
				return "average";
			}
			else if (chainCategory == 3) {
				return "pricey";
			}
			return "undefined";
		}

		/**
		 * Number of hotel photos to fetch: at most six, none when the hotel
		 * or its photo list is missing.
		 */
		public static int photoCount(Hotel h) {
			// For example, 10 photo URLs give 6, 4 give 4, and an empty list gives 0.
			int count = 6;
			if (h == null || h.getPhotoUrls() == null) {
				count = 0;
			}
			else if (h.getPhotoUrls().size() <= count) {
				count = h.getPhotoUrls().size();
			}
			return count;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_hotelpager);

			// redirect to a tablet version if necessary
			if (getResources().getBoolean(R.bool.sw600dp) && DeviceUtil.useTabletPane(this)) {
				Intent intent = getIntent();
				Intent tablet = new Intent("com.seltedex.android.intent.action.HOTELS_TABLET");
				tablet.putExtra("com.seltedex.android.extra.HOTEL_IDEN", intent.getStringExtra("com.seltedex.android.extra.HOTEL_IDEN"));
				tablet.putExtra("com.seltedex.android.hotels.ROOMS", intent.getIntExtra("com.seltedex.android.hotels.ROOMS", 2));
				tablet.putExtra("com.seltedex.android.hotels.PAX", intent.getIntExtra("com.seltedex.android.hotels.PAX", 1));
				tablet.putExtra("com.seltedex.android.hotels.SEARCH_IDEN", intent.getStringExtra("com.seltedex.android.hotels.SEARCH_IDEN"));
				tablet.putExtra("com.seltedex.android.hotels.WHERE", getIntent().getStringExtra("com.seltedex.android.hotels.WHERE"));
				tablet.putExtra("com.seltedex.android.hotels.IN", getIntent().getStringExtra("com.seltedex.android.hotels.IN"));
				tablet.putExtra("com.seltedex.android.hotels.OUT", getIntent().getStringExtra("com.seltedex.android.hotels.OUT"));
				tablet.putExtra("com.seltedex.android.hotels.extra.HOTEL_LIST", getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.HOTEL_LIST"));
				tablet.putExtra("com.seltedex.android.hotels.extra.BEST_LIST", getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.BEST_LIST"));
				tablet.putExtra("com.seltedex.android.hotels.extra.EVENT_LIST", getIntent().getStringArrayListExtra("com.seltedex.android.hotels.extra.EVENT_LIST"));
				tablet.putExtra("com.seltedex.android.hotels.extra.LIST_BUTTON", getIntent().getBooleanExtra("com.seltedex.android.hotels.extra.LIST_BUTTON", false));
				startActivity(tablet);
				finish();
			}

			// When the extras are absent, a search of 2 rooms and 1 guest is assumed.
			rooms = getIntent().getIntExtra("com.seltedex.android.hotels.ROOMS", 2);
			pax = getIntent().getIntExtra("com.seltedex.android.hotels.PAX", 1);
			searchIden = getIntent().getStringExtra("com.seltedex.android.hotels.SEARCH_IDEN");
			where = getIntent().getStringExtra("com.seltedex.android.hotels.WHERE");
			checkIn = getIntent().getStringExtra("com.seltedex.android.hotels.IN");
			checkOut = getIntent().getStringExtra("com.seltedex.android.hotels.OUT");
			// find stored ResultReceiver or make a detached one
			if (savedInstanceState != null) {
				// Any failure while reading the saved receiver is ignored, and a fresh receiver is
				// created just below.
				try {
					receiver = savedInstanceState.getParcelable("com.seltedex.android.state.STATUS_RECEIVER");
				}
				catch (final Exception e) {}
			}
			if (receiver == null) {
				receiver = new DetachableResultReceiver();
			}

			HotelResults cachedResults = HotelResultsHolder.currentResults;
			// Cached results are reused only for the same search: if the holder has results for
			// search "A" and the intent asks for "A", the hotel is shown at once and no loader
			// starts.
			if (cachedResults != null && cachedResults.searchIden.equals(searchIden)) {
				showHotel(cachedResults);
			}
			else {
				// kick off load asynchronously
				getSupportLoaderManager().initLoader(0, Bundle.EMPTY, this);
			}

			// create a thread that can be used for performing blocking
			// operations
			HandlerThread backgroundThread = new HandlerThread("BackgroundWorker");
			// As a daemon, the thread does not keep the process alive on its own; it is stopped by
			// looper.quit in onDestroy.
			backgroundThread.setDaemon(true);
			backgroundThread.start();
			looper = backgroundThread.getLooper();
			handler = new Handler(looper);
		}

		@Override
		public void onLoadFinished(Loader<HotelResults> loader, HotelResults data) {
			// Each delivered result runs showHotel again, which rebuilds the pager and requests
			// info or photos again.
			showHotel(data);
		}

		@Override
		public void onLoaderReset(Loader<HotelResults> loader) {}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);

			if (!DeviceUtil.hasActionBar()) {
				// Without a native action bar, the helper builds a substitute bar for this screen.
				ActionBarHelper.setupActionBar(this, R.drawable.oldass_map, new ImageLoadCallback(this));
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			if (DeviceUtil.hasActionBar()) {
				// The hotel menu is added only with a native action bar.
				getMenuInflater().inflate(R.menu.hotel, menu);
			}
			return super.onCreateOptionsMenu(menu);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public CharSequence getTitleText() {
			return getTitle();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			final int itemId = item.getItemId();

			// Home and the map item are consumed here and return true; every other item goes to
			// the base class.
			switch (itemId) {
				case android.R.id.home: {
					navigateHome();
					break;
				}
				case R.id.menu_map: {
					openSearch();
					break;
				}
				default: {
					return super.onOptionsItemSelected(item);
				}
			}

			return true;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Saving the receiver lets a service reply still pending during recreation reach the
			// new instance through the same receiver.
			outState.putParcelable("com.seltedex.android.state.STATUS_RECEIVER", receiver);
		}

		@Override
		protected void onResume() {
			super.onResume();

			// On sw600dp screens the action bar navigation is reset to its first item on each
			// resume.
			if (getResources().getBoolean(R.bool.sw600dp)) {
				getActionBar().setSelectedNavigationItem(0);
			}

			// start listening for updates
			receiver.setListener(this);

			// This repeats the tail of showHotel, so returning to the screen fetches info or
			// photos again.
			if (hotel != null) {
				if (!hotel.hasInfo()) {
					HotelActivity.requestHotelInfo(receiver, hotel, this);
				}
				else {
					// Page 1 of the adapter is cast to HotelInfoFragment, so the adapter must keep
					// that fragment at index 1.
					HotelInfoFragment info = (HotelInfoFragment) pagerAdapter.getItem(1);
					info.bindHotel(findViewById(R.id.hotelinforoot), hotel);
					for (int i = 0, count = photoCount(hotel); i < count; i++) {
						// Each of the first photoCount URLs goes to downloadImage with the
						// receiver, so downloads report back to this activity.
						BaseHotelMapActivity.downloadImage(this, receiver, hotel.getPhotoUrls().get(i));
					}
				}
			}
		}

		@Override
		protected void onPause() {
			super.onPause();

			// remove activity from receiver
			receiver.setListener(null);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Quitting the looper ends the background thread; messages still queued are not
			// processed.
			looper.quit();
		}

		@Override
		public void onReceiveResult(int resultCode, Bundle resultData) {
			// The thread name in the log shows which thread delivered the result.
			Log.d("HotelActivity", Thread.currentThread().getName() + " resultCode: " + resultCode);
			switch (resultCode) {
				// A result carrying a URL is handed to a HotelUrlTask on the background handler;
				// result codes other than these two are ignored.
				case 3487322: {
					String url = resultData.getString("com.seltedex.android.extra.URL");
					handler.post(new HotelUrlTask(this, this, url));
					break;
				}
				case 654: {
					// A hotel id list is loaded by a HotelListLoadTask on the background thread
					// using this activity's content resolver.
					ArrayList<String> hotels = resultData.getStringArrayList("com.seltedex.android.extra.HOTELSLIST");
					ContentResolver resolver = getContentResolver();
					handler.post(new HotelListLoadTask(this, hotels, resolver, this));
					break;
				}
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Loader<HotelResults> onCreateLoader(int id, Bundle args) {
			return new HotelResultsLoader(this, searchIden);
		}

		private void showHotel(HotelResults results) {
			// Results are stored in the shared holder so later screens and a recreated activity
			// for the same search skip loading; the progress view is swapped for the pager.
			HotelResultsHolder.currentResults = results;
			findViewById(R.id.progresslayout).setVisibility(View.GONE);
			findViewById(R.id.pager_ui).setVisibility(View.VISIBLE);

			String hotelIden = getIntent().getStringExtra("com.seltedex.android.extra.HOTEL_IDEN");
			// The hotel is looked up in the results map by the HOTEL_IDEN extra of the launching
			// intent.
			hotel = HotelResultsHolder.currentResults.hotels.get(hotelIden);
			pager = (ViewPager) findViewById(R.id.viewpager);
			pagerIndicator = (PagerIndicatorView) findViewById(R.id.pagerindicator);
			pagerAdapter = new HotelPagerAdapter(getSupportFragmentManager(), this, hotelIden);
			pager.setAdapter(pagerAdapter);
			pagerIndicator.setPager(pager);
			pager.setOnPageChangeListener(pagerIndicator);
			// The indicator is attached both as the pager's page change listener and to the pager
			// before being centered.
			pagerIndicator.jumpToCenter();

			((TextView) findViewById(R.id.hotelname)).setText(hotel.getName());
			Button book = (Button) this.findViewById(R.id.btn_book);
			// The button reads the book label, then " - ", then the hotel's display price.
			book.setText(this.getString(R.string.book_button_label) + " - " + hotel.getDisplayPrice());
			book.setOnClickListener(new BookClickListener(this, hotelIden));

			// Same branch as in onResume: request details when the hotel has none, or else bind
			// them to the info page and fetch up to six photos.
			if (!hotel.hasInfo()) {
				HotelActivity.requestHotelInfo(receiver, hotel, this);
			}
			else {
				HotelInfoFragment info = (HotelInfoFragment) pagerAdapter.getItem(1);
				info.bindHotel(findViewById(R.id.hotelinforoot), hotel);
				for (int i = 0, count = photoCount(hotel); i < count; i++) {
					BaseHotelMapActivity.downloadImage(this, receiver, hotel.getPhotoUrls().get(i));
				}
			}

			// Any failure while building or sending the "hotels_viewinfo" event is printed and
			// does not affect the shown hotel.
			try {
				Hotel hotel = this.hotel;
				JSONObject obj = new JSONObject();
				obj.put("chains", ChainUtils.getChains(hotel));
				obj.put("name", hotel.getName());
				obj.put("category", priceLabel(this.hotel.getCategory()));

				// report the hotel view
				Analytics credo = Analytics.getInstance(getApplicationContext());
				credo.trackEvent(this, "hotels_viewinfo", obj);
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
		}

		protected void openSearch() {
			Intent i = new Intent("com.seltedex.android.intent.action.HOTELSEARCH");
			// CLEAR_TOP reuses an existing search screen; the hotel id is empty until showHotel
			// has set the hotel.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("com.seltedex.android.extra.HOTEL_IDEN", hotel != null ? hotel.getIden() : "");
			startActivity(i);
			if (!DeviceUtil.hasActionBar()) {
				// The slide transition is applied only on devices without a native action bar.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

		/**
		 * Asks the hotel service to fetch the details of the given hotel.
		 */
		public static void requestHotelInfo(DetachableResultReceiver receiver, Hotel hotel, Context ctx) {
			// The info service takes a list of ids, so one hotel is wrapped in a single-element
			// list.
			ArrayList<String> hotelList = new ArrayList<String>(1);
			hotelList.add(hotel.getIden());

			Intent intent = new Intent("com.seltedex.android.intent.action.HOTELS_INFO");
			// The service replies through this receiver, which delivers to onReceiveResult of
			// whichever activity is listening.
			intent.putExtra("com.seltedex.android.extra.STATUS_RECEIVER", receiver);
			intent.putStringArrayListExtra("com.seltedex.android.extra.HOTELSLIST", hotelList);
			// chain id used for Airbnb listings
			if (hotel.getChainId() == 3838938) {
				intent.putExtra("com.seltedex.android.extra.AIRBNB", true);
			}
			ctx.startService(intent);
		}
	}
