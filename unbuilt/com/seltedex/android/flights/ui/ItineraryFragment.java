/*
 * Shows one flight itinerary from search results and handles its share, favorite, calendar and
 * booking actions. readArguments must run before bindResults, because bindResults looks up the
 * itinerary by the stored id and reads the result data passed on there. bindResults then requests
 * a linkword for the booking URLs, may request options-away hold offers, and fills the summary
 * view. search is assigned only during bindResults, so share and the availability request rely on
 * that call. Favorites use FavoriteItinsService and a static map shared by all instances, calendar
 * entries pass a permission check and an account picker, and sharing uses a bottom sheet built in
 * onActivityCreated.
 */
package com.seltedex.android.flights.ui;

import android.Manifest;
import app.base.BaseFragment;
import app.net.http.json.DealsJsonRequest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.UrlConstants;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.Constants.Permissions;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.Trip;
import com.seltedex.android.TripsService;
import com.seltedex.android.accounts.ui.SignInActivity;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.analytics.AnalyticsDispatcher;
import app.analytics.events.EventProperties;
import com.seltedex.android.analytics.AnalyticsSearchLog;
import com.seltedex.android.calendars.CalendarWritingService;
import com.seltedex.android.deeplinks.builders.DeepLinkBuilder;
import app.experiments.ExperimentManager;
import com.seltedex.android.flights.data.FlightResults;
import com.seltedex.android.flights.data.models.BookingOption;
import com.seltedex.android.flights.data.models.FlightItineraryStore;
import com.seltedex.android.flights.data.models.FlightLeg;
import com.seltedex.android.flights.data.models.FlightSearch;
import com.seltedex.android.flights.data.models.FlightSegment;
import com.seltedex.android.flights.data.models.HoldOption;
import com.seltedex.android.flights.data.models.Itinerary;
import com.seltedex.android.flights.data.models.SavedItinerary;
import com.seltedex.android.flights.data.models.SegmentDetail;
import com.seltedex.android.flights.data.sorts.FlightSort;
import com.seltedex.android.flights.service.FavoriteItinsService;
import com.seltedex.android.flights.util.FlightSearchUtils.SearchKind;
import com.seltedex.android.hotels.ui.AlertDialogBuilder;
import com.seltedex.android.permissions.LocationPermissionHelper;
import com.seltedex.android.sharing.ResultsSharer;
import com.seltedex.android.util.ActivityUtils;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.ErrorReporter;
import com.seltedex.android.util.ShareTask;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItineraryFragment extends BaseFragment
{
	/**
	 * Results last passed to share; buildShareText reads its route airports.
	 */
	private FlightResults shareResults;
	/**
	 * Created in onActivityCreated, so share works only after the activity's bottom sheet exists.
	 */
	private ResultsSharer shareHelper;
	Itinerary itinerary;

	protected Intent launchIntent;

	/**
	 * Key used to pick the itinerary out of the results; readArguments stores -1 when the extra is
	 * missing.
	 */
	protected int itineraryId;
	protected FlightSort sort;
	/**
	 * Kept at its current value when the launch intent has no position extra.
	 */
	protected int position;
	/**
	 * Saved and restored across recreation; while it is non-empty, requestLinkword sends no
	 * request.
	 */
	protected String linkword;

	ItinerarySummaryView summaryView;
	
	/**
	 * Found in the activity's layout rather than the fragment's own view.
	 */
	private SlidingUpPanelLayout bottomSheet;
	private FlightResults results;
	private Trip trip;
	
	private FlightSearch search;
	/**
	 * Asks for both read and write calendar access. addToCalendar checks it, and
	 * onRequestPermissionsResult passes the outcome back to it.
	 */
	private final LocationPermissionHelper calendarPermission =
				new LocationPermissionHelper(Permissions.CALENDAR,
					R.string.calendar_education_dialog_title,
					R.string.calendar_add_education_dialog_message,
					R.string.permission_calendar,
					new String[]{
						Manifest.permission.READ_CALENDAR,
						Manifest.permission.WRITE_CALENDAR});
		
	/** The dialog that shows the list of calendars to choose from. */
	androidx.appcompat.app.AlertDialog calendarDialog;
	
	HoldOption selectedOption;

	/**
	 * Static, so all instances share it; onCreateOptionsMenu replaces it with the stored favorites
	 * for the current trip, keyed by itinerary id.
	 */
	public static HashMap<String, SavedItinerary> favoriteItineraries = new HashMap<>();

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu is called for the favorite and calendar items.
		setHasOptionsMenu(true);
		restoreState(savedInstanceState);

		((BaseActivity)getActivity()).setScreenName("details");

		// May be null; the menu code falls back to the default trip when it is.
		trip = getActivity().getIntent().getExtras().getParcelable(TripsService.tripExtra);
	}
	
	private void restoreState(final Bundle savedInstanceState)
	{
		if(savedInstanceState != null)
		{
			linkword = savedInstanceState.getString("linkword");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_flights_itinerary, container, false);
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bottom sheet lives in the activity layout, so this lookup waits until the activity
		// is created.
		bottomSheet = (SlidingUpPanelLayout) getActivity().findViewById(R.id.bottom_sheet);

		View backgroundDimmer = bottomSheet.findViewById(R.id.bottom_sheet_background);
		View bottomSheetBuffer = bottomSheet.findViewById(R.id.bottom_sheet_layout).findViewById(
			R.id.bottom_sheet_buffer);
		ListView bottomSheetContent = (ListView) bottomSheet.findViewById(R.id.bottom_sheet_layout)
			.findViewById(R.id.list);
		shareHelper = new ResultsSharer(bottomSheet, getActivity(), bottomSheetContent,
			backgroundDimmer, bottomSheetBuffer);
	}

	/**
	 * Builds a deep link for the results, appends it to the share text in a plain-text send
	 * intent, and hands both the link and the text to ShareTask before the bottom sheet shows the
	 * intent. The local linkword hides the field of the same name, so the field is not changed.
	 */
	public void share(FlightResults results) {
		shareResults = results;

		DeepLinkBuilder linkwordManager = new DeepLinkBuilder();
		String linkword = linkwordManager.buildLink(shareResults, search);
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		String shareMsg = buildShareText() + linkword;
		share.putExtra(Intent.EXTRA_TEXT, shareMsg);

		new ShareTask(getActivity(), shareHelper).execute(linkword, buildShareText());
		shareHelper.show(getActivity(), share);
	}

	public SlidingUpPanelLayout.PanelState getPanelState()
	{
		return bottomSheet.getPanelState();
	}

	public void setPanelState(SlidingUpPanelLayout.PanelState panelState)
	{
		bottomSheet.setPanelState(panelState);
	}

	//  Builds the text shared along with the link
	private String buildShareText() {
		String from = getString(R.string.flight_from);
		String to = getString(R.string.to_padded);
		String suffix = getString(R.string.on_seltedex);
		StringBuilder builder = new StringBuilder();
		builder.append(from);
		// Route airports are read as start/end pairs and need an even count. For example, [A, B,
		// B, A] yields from-text, "A", to-text, "B", ", ", "B", to-text, "A", then the suffix.
		for(int i = 0; i < shareResults.getRouteAirports().size(); i+=2) {
			String start = shareResults.getRouteAirports().get(i);
			String end = shareResults.getRouteAirports().get(i+1);
			builder.append(start).append(to).append(end);
			if (i+2 < shareResults.getRouteAirports().size()) {
				builder.append(", ");
			}
		}
		builder.append(suffix);

		return builder.toString();
	}

	/**
	 * Builds the form fields for the options-away request. Origins and destinations come from the
	 * itinerary's analytics properties, written into a JSON object and read back by key; one dateN
	 * field is added per search segment (date0, date1, …). The itin field holds the price and each
	 * segment's JSON. On a JSONException the error is reported and null is returned.
	 */
	private List<NameValuePair> buildAvailabilityParams() {
		try
		{
			final List<NameValuePair> params;
			final List<SegmentDetail> segments;
			final JSONObject itin0;
			final JSONObject fullItinerary;
			final JSONArray routings;

			itin0 = new JSONObject();
			itinerary.getAnalyticsParams(results).writeTo(itin0);
			segments = this.search.getSegmentDetails();
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cabin", this.search.getCabin()));
			params.add(new BasicNameValuePair("form", "flight"));
			// opt gives null for a missing key, so an absent leg sends a field with a null value.
			params.add(new BasicNameValuePair("from0", (String) itin0.opt("from0")));
			params.add(new BasicNameValuePair("from1", (String) itin0.opt("from1")));
			params.add(new BasicNameValuePair("pax", String.valueOf(itinerary.getPassengerCount())));
			params.add(new BasicNameValuePair("to0", (String) itin0.opt("to0")));
			params.add(new BasicNameValuePair("to1", (String) itin0.opt("to1")));
			params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
			for (int index = 0; index < segments.size(); index++)
			{
				final String date = segments.get(index).getDate().format(getActivity()).toString();
				params.add(new BasicNameValuePair("date" + index, date));
			}

			fullItinerary = new JSONObject();
			routings = new JSONArray();
			for (FlightSegment segment : itinerary.getSegments(results))
				routings.put(segment.toJson());
			fullItinerary.put("price", itinerary.getPrice());
			fullItinerary.put("routings", routings);
			params.add(new BasicNameValuePair("itin", fullItinerary.toString()));
			return params;
		}
		catch (JSONException e)
		{
			ErrorReporter.report(e);
			return null;
		}
	}

	private void fetchOptionsAway() {
		final String url;
		final OptionsAwayListener listener;
		final OptionsAwayErrorListener errorListener;
		final DealsJsonRequest request;
		final String postBody;
		
		// The parameters are form-encoded as UTF-8 and sent as the request body; the listeners get
		// this fragment so they can act on it when the reply arrives.
		postBody = org.apache.http.client.utils.URLEncodedUtils.format(buildAvailabilityParams(), "UTF-8");
		url = UrlConstants.baseUrl + "/api/options_away/v2";
		listener = new OptionsAwayListener(this);
		errorListener = new OptionsAwayErrorListener(this);
		request = new DealsJsonRequest(1, url, postBody, listener, errorListener);
		
		// The event is tracked before queueing, so it is counted whatever the outcome.
		AnalyticsHelper.Companion.trackEvent("flights_optionsawayavailabilitycall");
		SeltedexApplication.cacheManager.getRequestQueue().add(request);
	}

	/**
	 * Parses every entry of hold_options, then keeps the lowest price; on a tie the earlier entry
	 * stays (prices 120, 95, 95 give the first 95). Parsing finishes before any comparison, so a
	 * JSON error on any entry, or an empty array, returns null.
	 */
	private HoldOption pickBestOption(JSONObject jsonOptions)
	{
		HoldOption min = null;
		try
		{
			JSONArray array;
			ArrayList<HoldOption> options;

			array = jsonOptions.getJSONArray("hold_options");
			options = new ArrayList<HoldOption>();
			for (int index = 0; index < array.length(); index++)
				options.add(HoldOption.fromJson((JSONObject) array.get(index)));
			for (HoldOption option : options)
			{
				if(min == null || option.getPrice() < min.getPrice())
					min = option;
			}
		}
		catch (JSONException e)
		{
			ErrorReporter.report(e);
		}
		
		return min;
	}

	/**
	 * Starts FavoriteItinsService to save a new favorite for the itinerary id, along with the trip
	 * and the search token and tab from the host, which must be a SummaryActivity.
	 */
	public void saveFavorite(String intId)
	{
		SummaryActivity activity = (SummaryActivity) getActivity();
		Intent intent = new Intent(activity, FavoriteItinsService.class);
		intent.putExtra(TripsService.tripExtra, this.trip);
		intent.putExtra("save-favorite-itins", true);
		intent.putExtra("itin-id", intId);
		intent.putExtra("search-token", activity.getSearchToken());
		intent.putExtra("search-tab-iden", activity.getSearchTabIdentifier());
		activity.startService(intent);
	}

	/**
	 * Starts FavoriteItinsService to update an existing favorite, identified by its favorite id
	 * rather than the itinerary id.
	 */
	public void updateFavorite(String intId)
	{
		SummaryActivity activity = ((SummaryActivity)getActivity());
		Intent intent = new Intent(getActivity(), FavoriteItinsService.class);
		intent.putExtra(TripsService.tripExtra, this.trip);
		intent.putExtra("update-favorite-itins", true);
		intent.putExtra("favorite-itin-id", intId);
		intent.putExtra("search-tab-iden", activity.getSearchTabIdentifier());
		getActivity().startService(intent);
	}


	void bindResults(FlightResults results)
	{
		final FragmentActivity activity = getActivity();
		final List<BookingOption> bookingOptions;
		
		this.results = results;
		// Must happen before the later steps, since the linkword request, the options-away request
		// and the summary view all read this itinerary.
		this.itinerary = results.getItineraries().get(itineraryId);
		bookingOptions = itinerary.getBookingOptions();
		buildLinkwordUrls(bookingOptions);

		// Also assigns search as a side effect, so share and buildAvailabilityParams depend on
		// this call.
		if(shouldFetchOptionsAway())
			fetchOptionsAway();

		this.summaryView = (ItinerarySummaryView) getView().findViewById(R.id.itinerary_root);
		summaryView.setItineraryFragment(this);
		summaryView.setItinerary(itinerary);
		showItinerary();

		ActivityUtils.refresh(activity);
	}

	/**
	 * True only for non-multicity searches whose options_away experiment variant is
	 * show_options_away.
	 */
	private boolean shouldFetchOptionsAway() {
		this.search = resultData.getParcelable("search");
		boolean isMulticity = this.search.getSearchKind().equals(SearchKind.MULTICITY);
		String optionsAwayEnabled = ExperimentManager.getInstance().getVariant("options_away");
		boolean showOptionsAway = optionsAwayEnabled.equals("show_options_away");
		return !isMulticity && showOptionsAway;
	}

	/**
	 * Maps a localized "complete booking on <name>" prompt to each option's URL. Options with the
	 * same name overwrite one another, since JSONObject.put replaces the key. A failure on one
	 * option is reported and the loop goes on with the rest.
	 */
	private void buildLinkwordUrls(final List<BookingOption> options) {
		JSONObject bookingUrls = new JSONObject();
		for (BookingOption option : options)
		{
			try
			{
				final String name = option.getName();
				final String url = option.getUrl();
				final String prompt = getString(R.string.label_complete_booking_on, name);
				bookingUrls.put(prompt, url);
			}
			catch (JSONException e)
			{
				ErrorReporter.report(e);
			}
		}

		requestLinkword(bookingUrls);
	}

	private void requestLinkword(JSONObject bookingUrls) {
		// A linkword restored from saved state stops a repeat request when the fragment is
		// recreated.
		if(!(TextUtils.isEmpty(linkword)))
			return;
		
		final List<NameValuePair> params;
		final String body;
		final String url;
		final LinkwordListener listener;
		final LinkwordErrorListener errorListener;
		final DealsJsonRequest request;
		
		params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("urls", bookingUrls.toString()));
		
		body = org.apache.http.client.utils.URLEncodedUtils.format(params, "UTF-8");
		url = UrlConstants.baseUrl + "/api/linkword";
		listener = new LinkwordListener(this);
		errorListener = new LinkwordErrorListener(this);
		
		request = new DealsJsonRequest(url, body, listener, errorListener);
		SeltedexApplication.cacheManager.getRequestQueue().add(request);
	}

	private void showItinerary() {
		View progress = getView().findViewById(R.id.loading);
		View scrollView = getView().findViewById(R.id.itinerary_root);

		Button share = (Button) scrollView.findViewById(R.id.share_flight_button);
		share.setOnClickListener(new ShareButtonListener(this));

        // The itinerary content becomes visible and the loading indicator hides only after the
        // share button is wired.
        scrollView.setVisibility(View.VISIBLE);            
        progress.setVisibility(View.GONE);            
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.flightitinerary, menu);

		if (this.trip == null) { this.trip = TripsService.getDefaultTrip(); }

		// Favorites are reloaded from the store each time the menu is built, so the heart icon
		// tracks changes made elsewhere.
		favoriteItineraries = FlightItineraryStore.getFavorites(this.trip.getId());

		if(favoriteItineraries != null && itinerary != null && favoriteItineraries.containsKey(itinerary.getId())) {
			// Item 0 is taken to be the favorite item of the inflated menu.
			menu.getItem(0).setIcon(R.drawable.ic_heart_red);
		} else {
			menu.getItem(0).setIcon(R.drawable.ic_heart_white);
		}

		// The icon is white heart by default and if it's a favorite then it's red
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final int itemId = item.getItemId();
		
		final boolean result;
		
		if(itemId == R.id.menu_calendar_add) {
            addToCalendar();
            result = true;
		} else if(itemId == R.id.menu_favorite) {
			// toggleFavorite always returns true, so the favorite item is always marked as
			// handled.
			result = toggleFavorite(item);
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Signed-out users are sent to sign-in with an explanation. Otherwise, when no reload is
	 * pending, the item shows a spinner and the itinerary is either updated by its favorite id and
	 * dropped from the local map, or saved as new. reloadPending is set either way, so further
	 * taps do nothing until it is cleared.
	 */
	private boolean toggleFavorite(MenuItem item) {
		SummaryActivity activity = (SummaryActivity)getActivity();

		if(!AndroidUtils.isLoggedIn()) {
			Intent intent = new Intent(activity, SignInActivity.class);
			intent.putExtra("explainText", activity.getString(R.string.desc_create_account_to_favorite_flights));
			startActivity(intent);
		} else {
			if(!SummaryActivity.reloadPending) {
				item.setActionView(R.layout.stub_actionbar_spinner_small);

				String id = itinerary.getId();

				if (this.trip == null) { this.trip = TripsService.getDefaultTrip(); }

				boolean alreadyFavorited = favoriteItineraries != null && favoriteItineraries.containsKey(id);

				if (alreadyFavorited) {
					SavedItinerary itin = favoriteItineraries.get(id);
					updateFavorite(itin.getFavoriteId());

					favoriteItineraries.remove(itinerary.getId());
				} else {
					saveFavorite(itinerary.getId());
				}
			}
			SummaryActivity.reloadPending = true;
		}
		return true;
	}
	
	/**
	 * request the list of calendars.
	 */
	private void addToCalendar()
	{
		// The picker opens only when permission is already granted and an itinerary is bound.
		if (this.calendarPermission.ensurePermission(getContext(), this) && this.itinerary != null)
			showCalendarPicker(this.itinerary);
	}

	/**
	 * Tracks the share event and shares the current search results.
	 */
	final void sendItinerary()
	{
		final FlightResults results;
		final EventProperties params;

		// The results may no longer be available
		results = FlightResultsActivity.searchResults;

		if (results != null) {
			// The itinerary is looked up again from the current static results before tracking and
			// sharing.
			itinerary = results.getItineraries().get(itineraryId);

			params = itinerary.getAnalyticsParams(results);
			params.put("sort", sort.getTrackingName());
			params.put("position", position);
			AnalyticsHelper.Companion.trackEvent("flights_sendclicked", params);

			share(results);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dismissing the dialog here keeps its window from outliving the fragment.
		if (calendarDialog != null)
			calendarDialog.dismiss();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("linkword", linkword);
	}

	/**
	 * When a previous leg exists, first adds a layover event from that leg's arrival to this leg's
	 * departure, in the previous destination's zone with no end zone. For example, arriving at
	 * 10:00 and departing at 12:00 gives a 10:00–12:00 layover at this leg's origin. Then it adds
	 * the flight itself in the origin and destination zones.
	 */
	private void addFlightEvents(final FlightLeg previousLeg, final FlightLeg leg, final String calendar_name)
	{
		if (previousLeg != null) {
            final String subject;

            subject = getActivity().getString(R.string.calendar_layover_at) + " " + leg.getOrigin().getName();
            addCalendarEvent(
                    previousLeg.getArrivalTime().getTime(),
                    previousLeg.getDestination().getTimeZone(),
                    leg.getDepartureTime().getTime(),
                    null,
                    subject,
                    leg.getOrigin().getLocation(),
                    calendar_name);
        }

        addCalendarEvent(
                leg.getDepartureTime().getTime(),
                leg.getOrigin().getTimeZone(),
                leg.getArrivalTime().getTime(),
                leg.getDestination().getTimeZone(),
                getString(R.string.desc_flight_calendar_entry,
					leg.getAirline().getName(),
					leg.getFlightNumber(),
					leg.getOrigin().getName(),
					leg.getDestination().getName()),
                leg.getOrigin().getLocation(),
                calendar_name);
	}

	@TargetApi(14)
	private void addCalendarEvent(
			final long starttime,
			final TimeZone startTimezone,
			final long endtime,
			final TimeZone endTimezone,
			final String title,
			final String location,
			final String calendar_name)
	{
		// Passes the event as extras keyed by the CalendarContract column names, plus the account
		// name that picks the calendar; startTimezone must not be null because its ID is read.
		final Intent intent;

		intent = new Intent(getActivity(), CalendarWritingService.class);
		intent.putExtra(Events.DTSTART, starttime);
		intent.putExtra(Events.DTEND, endtime);
		intent.putExtra(Events.EVENT_TIMEZONE, startTimezone.getID());
		// The end zone is sent only when given, as with layover events.
		if (endTimezone != null)
			intent.putExtra(Events.EVENT_END_TIMEZONE, endTimezone.getID());
		intent.putExtra(Events.TITLE, title);
		intent.putExtra(Events.EVENT_LOCATION, location);
		intent.putExtra(
				"com.seltedex.android.extra.ACCOUNT_NAME",
				calendar_name);
		getActivity().startService(intent);
	}

	protected void readArguments(final Intent intent)
	{
		launchIntent = intent;
		itineraryId = intent.getIntExtra("itineraryId", -1);
		sort = FlightSort.valueOf(intent.getStringExtra("sort"));
		// Using the current position as the default keeps it when the extra is missing.
		position = intent.getIntExtra("position", position);
		readResultData(intent.getBundleExtra("resultData"));
	}

	/**
	 * show calendar picker.
	 */
	private void showCalendarPicker(final Itinerary itin) {
		final Cursor cursor;

		// Reads the account name of every calendar; the set keeps each account once even if it
		// owns several calendars, and the set has no defined order.
		cursor = getActivity().getContentResolver().query(Calendars.CONTENT_URI,
				new String[]{Calendars.ACCOUNT_NAME}, null, null, null);
		try
		{
			final ArrayAdapter<String> calendar_list;
			final Set<String> calendars;

			calendars = new HashSet<String>();
			while (cursor.moveToNext())
			{
				calendars.add(cursor.getString(0));
			}
			calendar_list = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.select_dialog_item);
			calendar_list.addAll(calendars);

			final AlertDialogBuilder builder;
			final LayoutInflater inflater;
			final LinearLayout view;
			final ListView list;

			builder = new AlertDialogBuilder(getActivity());
			inflater = getLayoutInflater(getArguments());
			view = (LinearLayout) inflater.inflate(R.layout.dialog_list, null);
			list = (ListView) view.findViewById(R.id.dialoglist);
			list.setAdapter(calendar_list);
			builder.setTitle(R.string.label_calendar_settings);
			builder.setMessage(R.string.label_calendar_add);
			builder.setView(view);
			// The click listener gets the adapter and itinerary so it can map the chosen row back
			// to an account name.
			list.setOnItemClickListener(new CalendarItemClickListener(this, calendar_list, itin));
			calendarDialog = builder.create();
			calendarDialog.show();
		}
		finally
		{
			// The cursor is closed even if building or showing the dialog throws.
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	public Uri buildUri(String url, List<NameValuePair> params)
	{
		final Uri.Builder uriBuilder;

		// Keeps the path and any existing query of url but replaces its scheme and host with fixed
		// values. For example, a path /book with query x=1 and a param user_id=u yields /book with
		// query x=1&user_id=u.
		uriBuilder = Uri.parse(url).buildUpon().scheme("https").authority("www.travel-search.example");
		for (NameValuePair param : params)
			uriBuilder.appendQueryParameter(param.getName(), param.getValue());
		return uriBuilder.build();
	}

	public void openHoldOption(HoldOption option)
	{
		final BaseActivity activity;
		final Uri uri;
		final Intent intent;
		final List<NameValuePair> params;

		activity = (BaseActivity)getActivity();
		params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", SeltedexApplication.getUserId(activity)));
		uri = buildUri(option.getUrl(), params);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		// The flag is set because the view intent opens outside the app's current task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		AnalyticsHelper.Companion.trackEvent("flights_optionsawaybuttonclick");
		AnalyticsHelper.Companion.trackEvent("flights_bookingclicked");

		startActivity(intent);
	}

	/**
	 * Opens the booking URL with the user id appended and then tracks the click with the option's
	 * position, the option's name, the sort and the result position. It also dispatches analytics
	 * and logs the search event. Its analytics read the static search results, not the results
	 * bound to this fragment.
	 */
	public void openBookingOption(BookingOption option, int bookingOptionPosition) {
		final BaseActivity activity;
		final Uri uri;
		final Intent intent;
		final List<NameValuePair> params;

		activity = (BaseActivity)getActivity();
		params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", SeltedexApplication.getUserId(activity)));
		uri = buildUri(option.getUrl(), params);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		final FlightResults results = FlightResultsActivity.searchResults;
		final EventProperties analyticsParams = itinerary.getAnalyticsParams(results);
		analyticsParams.put("booking_option_position", bookingOptionPosition);
		analyticsParams.put("booking_name", option.getName());
		analyticsParams.put("sort", sort.getTrackingName());
		analyticsParams.put("position", position);
		AnalyticsHelper.Companion.trackEvent("flights_bookingclicked", analyticsParams);

        AnalyticsDispatcher.dispatch();
        AnalyticsSearchLog.log("flights_bookingclicked");
	}

	public void trackBookingOptions(Itinerary itin) {
		EventProperties params = itin.getAnalyticsParams(FlightResultsActivity.searchResults);
		params.put("sort", sort.getTrackingName());
		params.put("position", position);

		AnalyticsHelper.Companion.trackEvent("flights_bookingoptions", params);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Sends the permission result back to the calendar helper, which reports it through
		// PermissionResultCallback.
		this.calendarPermission.handleResult(this, getContext(), requestCode, grantResults, new PermissionResultCallback(this), null);
	}

}
