/*
 * Reports a flight-list impression to a remote impressions endpoint. handleIntent reads search
 * details from the incoming intent: traveler counts, dates, site settings, route and trip type. It
 * adds fixed values and the current time, then passes everything, with the caller's
 * ResultReceiver, to sendImpression. sendImpression encodes the values as a UTF-8 query string,
 * builds a GET JsonObjectRequest and adds it to the application's shared Volley queue. The call
 * therefore returns before any response arrives, and ImpressionListener is handed the
 * ResultReceiver for the reply.
 */
package com.seltedex.android.flights.service;

import android.content.Intent;
import android.os.ResultReceiver;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.BaseIntentService;

import java.util.LinkedList;
import java.util.List;

public class IntentMediaService extends BaseIntentService {

    public IntentMediaService() {
        super("IntentMediaService");
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The sender must nest the ResultReceiver under "resultReceiver" inside a bundle extra
        // named "bundle_resultReceiver". If that bundle is absent, getBundleExtra returns null and
        // the chained getParcelable call throws.
        final ResultReceiver resultReceiver =
                intent.getBundleExtra("bundle_resultReceiver")
                .getParcelable("resultReceiver");
        
        // Missing integer extras fall back to -1 for travelers, adults and children, and to 1 and
        // 10 for the requested range. An impression is still sent when they are absent, and
        // missing string extras arrive as null. Language and display format are fixed, and the
        // timestamp is the current epoch time in milliseconds written as a plain decimal string.
        sendImpression("hpk_sca_flt_lst_mob_app",
                       "flight.list.mob.app",
                       SeltedexApplication.getVisitId(),
                       intent.getIntExtra("travelers", -1),
                       intent.getIntExtra("adults", -1),
                       intent.getIntExtra("children", -1),
                       intent.getStringExtra("travel_date_start"),
                       intent.getStringExtra("travel_date_end"),
                       intent.getStringExtra("site_country"),
                       "en", // site_language
                       intent.getStringExtra("site_currency"),
                       "MOBILE", // display_format_type
                       intent.getIntExtra("num_ads_requested_min", 1),
                       intent.getIntExtra("num_ads_requested_max", 10),
                       intent.getStringExtra("trip_type"),
                       intent.getStringExtra("flight_origin"),
                       intent.getStringExtra("flight_destination"),
                       String.format("%d", System.currentTimeMillis()),
                       resultReceiver);
    }


    /**
     * Every value arrives as a parameter, so nothing here reads the intent or instance state. The
     * order in which pairs are added to nvpairs below is the order of the parameters in the query
     * string.
     */
    private static void sendImpression(String adUnitId,
                                       String pageId,
                                       String visitorId,
                                       int travelers,
                                       int adults,
                                       int children,
                                       String travelDateStart,
                                       String travelDateEnd,
                                       String siteCountry,
                                       String siteLanguage,
                                       String siteCurrency,
                                       String displayFormatType,
                                       int numAdsRequestedMin,
                                       int numAdsRequestedMax,
                                       String tripType,
                                       String flightOrigin,
                                       String flightDestination,
                                       String timestamp,
                                       final ResultReceiver resultReceiver) {

        // URLEncodedUtils.format later joins these pairs as name=value with '&' between them,
        // percent-encoding names and values as UTF-8. Integers are turned into strings first, so a
        // missing traveler count is sent as "-1".
        List<BasicNameValuePair> nvpairs = new LinkedList<BasicNameValuePair>();
        nvpairs.add(new BasicNameValuePair("ad_unit_id", adUnitId));
        nvpairs.add(new BasicNameValuePair("page_id", pageId));
        nvpairs.add(new BasicNameValuePair("visitor_id", visitorId));
        nvpairs.add(new BasicNameValuePair("display_format_type", displayFormatType));
        nvpairs.add(new BasicNameValuePair("num_ads_requested_min",
                                           Integer.toString(numAdsRequestedMin)));
        nvpairs.add(new BasicNameValuePair("num_ads_requested_max", 
                                           Integer.toString(numAdsRequestedMax)));
        nvpairs.add(new BasicNameValuePair("timestamp", timestamp));
        nvpairs.add(new BasicNameValuePair("travelers", Integer.toString(travelers)));
        nvpairs.add(new BasicNameValuePair("adults", Integer.toString(adults)));
        nvpairs.add(new BasicNameValuePair("children", Integer.toString(children)));
        nvpairs.add(new BasicNameValuePair("travel_date_start", travelDateStart));
        nvpairs.add(new BasicNameValuePair("travel_date_end", travelDateEnd));
        nvpairs.add(new BasicNameValuePair("site_country", siteCountry));
        nvpairs.add(new BasicNameValuePair("site_language", siteLanguage));
        nvpairs.add(new BasicNameValuePair("site_currency", siteCurrency));
        nvpairs.add(new BasicNameValuePair("trip_type", tripType));
        nvpairs.add(new BasicNameValuePair("flight_origin", flightOrigin));
        nvpairs.add(new BasicNameValuePair("flight_destination", flightDestination));

        // This is an https URL, so the query parameters are encrypted in transit.
        final String requestUrl = "https://a.intentmedia.net/api/aft/flights/v1/impressions?"
                + URLEncodedUtils.format(nvpairs, "UTF-8");

        // The JSON body is null, so all data travels in the query string. The success listener is
        // given the ResultReceiver so the reply can be routed back to whoever started the service.
        JsonObjectRequest request =
                new JsonObjectRequest(
                                     Request.Method.GET,
                                     requestUrl,
                                     null,
                                     new ImpressionListener(resultReceiver),
                                     new ImpressionErrorListener()
        );
        // Adding to the shared queue only schedules the request. Volley sends it on its own
        // threads, so sendImpression and handleIntent return before any response or error is
        // delivered to the listeners.
        SeltedexApplication.cacheManager.getRequestQueue().add(request);
    }
}
