/*
 * Builds hotel-API requests from caller parameters, queues them on the application-wide request
 * queue, and forwards results to a bound client through the callbacks field of the binder. Most
 * requests encode a list of name/value pairs in UTF-8 and append it to the base URL as a query
 * string. Basic info and recent searches instead pass the encoded pairs as a separate constructor
 * argument. getThings looks in ThingsCache first, keyed by coordinates rounded to two decimals,
 * and only goes to the network on a miss. Each method that forwards to binder.callbacks checks it
 * for null first, so a result that arrives while no callbacks are set is dropped.
 */
package com.seltedex.android.hotels.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import app.UrlConstants;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.TripsService;
import app.analytics.events.AnalyticsHelper;
import com.seltedex.android.hotels.cache.ThingsCache;
import com.seltedex.android.hotels.data.Hotel;
import com.seltedex.android.hotels.data.HotelPrice;
import app.util.AppDateFormats;
import app.util.Logger;
import com.seltedex.android.util.DetachableResultReceiver;
import com.seltedex.android.util.ErrorReporter;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelsService extends Service
{
	// -----------------------------------------------------------------------
	// Overrides
	// -----------------------------------------------------------------------
	
	@Override
	public int onStartCommand(Intent i, int flags, int startId)
	{
		// The start intent is ignored, and the system will not recreate the service after killing
		// it. Work begins only when a bound client calls the public request methods.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Every bind gets the same binder instance, created together with the service, so each
		// client sees the same callbacks field.
		return binder;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		SeltedexApplication.requestQueue.a(this);
	}
	
	// -----------------------------------------------------------------------
	// Requests
	// -----------------------------------------------------------------------
	
	public void searchHotels(final String where, final long checkin, final long checkout)
	{
		String url;
		final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("where", where));
		// A new formatter is created per call, so no formatter state is shared between calls. It
		// uses the default time zone, so the epoch milliseconds become a local calendar date in
		// slash-separated year/month/day form.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		final String checkinDate = dateFormat.format(new Date(checkin));
		final String checkoutDate = dateFormat.format(new Date(checkout));
		parameters.add(new BasicNameValuePair("check_in", checkinDate));
		parameters.add(new BasicNameValuePair("check_out", checkoutDate));
		
		// Pairs are joined with '&' and form-encoded. For example, where "New York" becomes
		// "where=New+York", and the slashes in the dates are sent as %2F.
		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		url = UrlConstants.baseUrl + "/api/hotel2/search?" + queryString;
		// 1 = POST
		final com.android.volley.toolbox.x request = new com.android.volley.toolbox.x(1, url, null,
						new PendingAction(this),
						new InterceptListener(this));
		SeltedexApplication.requestQueue.a(request);
	}
			
	public void searchHotelsForUri(final Uri uri, final DetachableResultReceiver ready)
	{
		String url;
		List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		try
		{
			// Translate the URI's query into a list of parameters
			URI javaUri = new URI(String.valueOf(uri));
			// The parsed pairs are copied into a LinkedList so that trip_id can be appended. A URI
			// without a query yields an empty list, so only trip_id (if any) is sent.
			parameters = new LinkedList<NameValuePair>(URLEncodedUtils.parse(javaUri, "UTF-8"));
			
			// trip_id is added only when the default trip's value is non-empty. The value is
			// fetched twice, once for the test and once for the pair.
			if (!TextUtils.isEmpty(TripsService.getDefaultTrip().getTrips()))
			{
				parameters.add(new BasicNameValuePair("trip_id", TripsService.getDefaultTrip().getTrips()));
			}
		} catch (final URISyntaxException e) {
			// If the URI constructor throws, parameters is still the empty list from its
			// declaration, so the search is still queued with an empty query string.
			ErrorReporter.report(e);
		}
		
		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		url = UrlConstants.baseUrl + "/api/hotel2/search?" + queryString;
		// 1 = POST
		final com.android.volley.toolbox.x request = new com.android.volley.toolbox.x(1, url, null,
						new DarkenTouchListener(this, ready),
						new SlideOutListener(this));
		SeltedexApplication.requestQueue.a(request);
	}
	
	protected void notifySearchError(ResultReceiver ready)
	{
		Logger.debug("Hotel search errored out");
		// Requires a non-null receiver. The fixed result code with an empty bundle is the only
		// signal that the receiver gets.
		ready.send(29029361, Bundle.EMPTY);
	}
	
	public void requestCityInfo(final double lat, final double lon, final int z)
	{
		Logger.debug("Requesting city information");
		
		SeltedexApplication.requestQueue.a(this);
		final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("lat", Double.toString(lat)));
		parameters.add(new BasicNameValuePair("lon", Double.toString(lon)));
		parameters.add(new BasicNameValuePair("z", Integer.toString(z)));
		// Boolean.toString yields lowercase "false". Unlike requestThings, this request also sends
		// hotels=false, alongside hoods=false.
		parameters.add(new BasicNameValuePair("hotels", Boolean.toString(false)));
		parameters.add(new BasicNameValuePair("hoods", Boolean.toString(false)));

		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		final String url = UrlConstants.baseUrl + "/api/hotel2/city_things?" + queryString;
		final Request<JSONObject> request = new com.android.volley.toolbox.x(url, null,
						new SlideOutAlphaListener(this, lat, lon, z),
						new NavigationClickListener(this));
		request.a(this);
		SeltedexApplication.requestQueue.a(request);
	}
	
	public void deliverCity(final String searchId, final String location, final double lat, final double lon, final String url)
	{
		if (binder.callbacks != null)
		{
			binder.callbacks.onCityDelivered(searchId, location, lat, lon, url);
		}
	}
	
	protected void onCityReceived(final String searchId, final String name, final double lat, final double lon, final int nHotels)
	{
		Logger.debug("Received city: " + name);
		
		if (binder.callbacks != null)
		{
			binder.callbacks.onCityReceived(searchId, name, lat, lon, nHotels);
		}
	}
	
	public void getThings(final String searchId, final double lat, final double lon, final int z)
	{
		// Attempt to retrieve the hotels from cache
		final JSONObject resp;
		// The cache key is built from the rounded coordinates, for example 40.7128, -74.0060 gives
		// "40.71,-74.01". Nearby points that round alike share one entry.
		final String coordString = formatCoordinates(lat, lon);
		resp = ThingsCache.get(coordString);
		// z is not part of the key, so different zoom levels at the same rounded point reuse one
		// cached response. A hit is parsed synchronously on the calling thread.
		if (resp == null)
		{
			requestThings(searchId, lat, lon, z);
		} else {
			parseThings(searchId, resp);
		}
	}
	
	protected void requestThings(final String searchId, final double lat, final double lon, final int z)
	{
		final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("lat", Double.toString(lat)));
		parameters.add(new BasicNameValuePair("lon", Double.toString(lon)));
		parameters.add(new BasicNameValuePair("z", Integer.toString(z)));
		parameters.add(new BasicNameValuePair("hoods", Boolean.toString(false)));
		
		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		final String url = UrlConstants.baseUrl + "/api/hotel2/city_things?" + queryString;
		final Request<JSONObject> request = new com.android.volley.toolbox.x(url, null,
			new BackNavigationListener(this, lat, lon, searchId),
			new DimClickListener(this));
		request.a(this);
		SeltedexApplication.requestQueue.a(request);
	}
	
	protected void parseThings(final String searchId, final JSONObject resp)
	{
		// Parse out the list of hotels
		try
		{
			JSONArray hotelArr;
			// A response without "hotels" is treated as an empty array, so onThingsReceived still
			// fires with zero hotels.
			if (resp.has("hotels"))
			{
				hotelArr = resp.getJSONArray("hotels");
			} else {
				hotelArr = new JSONArray();
			}
			final List<Hotel> hotels = new ArrayList<Hotel>(hotelArr.length());
			final int nHotels = hotelArr.length();
			for (int i = 0; i < nHotels; ++i)
			{
				hotels.add(Hotel.fromJson(hotelArr.getJSONObject(i)));
			}
			
			onThingsReceived(searchId, hotels);
		}
		catch (final JSONException e)
		{
			ErrorReporter.report(e);
			AnalyticsHelper.Companion.trackError("get_things", "json");
			// With a null searchId, onError forwards nothing, so this failure is only reported and
			// tracked.
			onError(null);
		}
	}
	
	/**
	 * Called after we've parsed the things JSON.
	 */
	protected void onThingsReceived(final String searchId, final List<Hotel> hotels)
	{
		Logger.debug("Received things, " + hotels.size() + " hotels");
		if (binder.callbacks != null)
		{
			binder.callbacks.onThingsReceived(searchId, hotels);
		}
	}
	
	public void requestPrices(final String searchId, final double lat, final double lon, final long checkinTime,
					final long checkoutTime, final int pax, final int rooms, final int lastHotel,
					final String reason, final String ecstasyUrgencyServiceURL)
	{
		Logger.debug("Requesting prices");
		final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("lat", Double.toString(lat)));
		parameters.add(new BasicNameValuePair("lon", Double.toString(lon)));
		// These dates use the shared AppDateFormats.apiDate rather than the local slash format
		// from searchHotels.
		parameters.add(new BasicNameValuePair("check_in", AppDateFormats.apiDate.format(new Date(checkinTime))));
		parameters.add(new BasicNameValuePair("check_out", AppDateFormats.apiDate.format(new Date(checkoutTime))));
		parameters.add(new BasicNameValuePair("pax", Integer.toString(pax)));
		parameters.add(new BasicNameValuePair("rooms", Integer.toString(rooms)));
		// lastHotel is sent under the name "count". The remaining arguments, including
		// ecstasyUrgencyServiceURL, reach only ViewAlertsListener and not the query.
		parameters.add(new BasicNameValuePair("count", Integer.toString(lastHotel)));
		parameters.add(new BasicNameValuePair("reason", reason));
		
		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		final String url = UrlConstants.baseUrl + "/api/hotel2/prices?" + queryString;
		final com.android.volley.toolbox.x request = new com.android.volley.toolbox.x(url, null,
						new ViewAlertsListener(this, lastHotel, searchId, checkinTime, checkoutTime, pax, rooms, lat, lon, reason, ecstasyUrgencyServiceURL),
						new GetAlertsListener(this));
		request.a(this);
		SeltedexApplication.requestQueue.a(request);
	}
	
	protected void onPricesReceived(final String searchId, final long checkinTime, final long checkoutTime, final int pax, final int rooms, final Map<String, HotelPrice> prices, final boolean done, final String serviceUrl)
	{
		Logger.debug("Received prices, ecstasy and urgency; done=" + done);
		if (binder.callbacks != null)
		{
			binder.callbacks.onPricesReceived(searchId, checkinTime, checkoutTime, pax, rooms, prices, done, serviceUrl);
		}
	}
	
	public void requestBasicInfo(final String searchId, final List<String> hotelIds, final String serviceUrl)
	{
		Logger.debug("Requesting additional basic info");
		
		// The ids are joined with commas, for example ["12","34"] becomes "12,34". After encoding
		// this is sent as ids=12%2C34 in the second constructor argument, and the URL itself
		// carries no query.
		final String hotelIdsCsv = TextUtils.join(",", hotelIds);
		final List<NameValuePair> parameters = new LinkedList<NameValuePair>();
		parameters.add(new BasicNameValuePair("ids", hotelIdsCsv));
		final String queryString = URLEncodedUtils.format(parameters, "UTF-8");
		final String url = UrlConstants.baseUrl + "/api/hotel2/basic_info";
		final com.android.volley.toolbox.x request = new com.android.volley.toolbox.x(url, queryString,
			new LaterClickListener(this, searchId),
			new UpdateClickListener(this));
		request.a(this);
		SeltedexApplication.requestQueue.a(request);
	}
		
	protected void onBasicInfoReceived(final String searchId, final List<Hotel> hotels)
	{
		Logger.debug("Received additional basic info for " + hotels.size() + " hotels");
		if (binder.callbacks != null)
		{
			binder.callbacks.onBasicInfoReceived(searchId, hotels);
		}
	}
	
	protected void onError(final String searchId)
	{
		// Both the callbacks and the searchId must be non-null for the client to hear of the
		// error.
		if (binder.callbacks != null && searchId != null)
		{
			binder.callbacks.onError(searchId);
		}
	}
	
	private static String formatCoordinates(final double lat, final double lon)
	{
		// %.2f rounds half-up to two places and uses the default locale. In a locale with decimal
		// commas, 40.7128, -74.0060 gives "40,71,-74,01", so keys depend on the device locale.
		return String.format("%.2f,%.2f", lat, lon);
	}
	
	// -----------------------------------------------------------------------
	// Recent searches
	// -----------------------------------------------------------------------
	
	public void postRecentSearch(final List<NameValuePair> params,
			final ResultReceiver dalneLix)
	{
		// The encoded pairs are passed as a separate argument, not appended to the URL. The same
		// receiver is handed to both ActivityResultTask and DalneLixTask.
		final String url = UrlConstants.baseUrl + "/api/recent_search/hotels/v1";
		// 1 = POST
		final com.android.volley.toolbox.x request = new com.android.volley.toolbox.x(1, url,
						URLEncodedUtils.format(params, "UTF-8"),
						new ActivityResultTask(this, dalneLix), new DalneLixTask(this, dalneLix));
		SeltedexApplication.requestQueue.a(request);
	}
	
	// -----------------------------------------------------------------------
	// Send the hotel state to the API
	// -----------------------------------------------------------------------
	
	public static void postHotelState(final List<NameValuePair> params)
	{
		// The method is static and needs no running service. The request is built without any
		// listeners, so nothing is reported back to the caller.
		final String url = UrlConstants.baseUrl + "/api/hotel_state/v1";
		// 2 = PUT
		final com.android.volley.toolbox.l request = new com.android.volley.toolbox.l(2, url, URLEncodedUtils.format(params, "UTF-8"));
		SeltedexApplication.requestQueue.a(request);
	}
	
	// -----------------------------------------------------------------------
	// Binding
	// -----------------------------------------------------------------------
	
	final CompareNavigationListener binder = new CompareNavigationListener(this);
}
