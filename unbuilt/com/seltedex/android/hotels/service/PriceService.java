/*
 * Fetches prices for one search through the hotel API client and hands the raw response body to
 * the caller's ResultReceiver. The client is built in onCreate with a user agent, shut down in
 * onDestroy, and reused by each intent handled in between. When a receiver is given, a handled
 * intent ends in one of three result codes: offline, success with the body, or failure.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.seltedex.android.hotels.api.HotelApiClient;
import app.HttpClient.HttpResponse;
import com.seltedex.android.util.ClientInfo;
import com.seltedex.android.util.ErrorReporter;

public final class PriceService extends IntentService
{
  private HotelApiClient hotelApi;

  public PriceService()
  {
    super("PriceService");
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    String userAgent = ClientInfo.buildUserAgent("SeltedexAndroid", this);
    ClientInfo clientInfo = new ClientInfo(userAgent);
    hotelApi = new HotelApiClient(clientInfo);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    hotelApi.shutdown();
  }

  @Override
  protected final void onHandleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }

    Log.d("PriceService", "onHandleIntent(intent=" + intent.toString() + ")");

    // receiving object
    ResultReceiver receiver = intent.getParcelableExtra("com.seltedex.android.extra.STATUS_RECEIVER");

    // The receiver was read before this try so the catch below can still notify it.
    try {
      ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

      // The three extras go to fetchPrices unchanged, and getStringExtra gives null for any the
      // sender left out.
      String searchIden = intent.getStringExtra("com.seltedex.android.extra.SEARCH_IDEN");
      String priceCheck = intent.getStringExtra("com.seltedex.android.extra.PRICECHECK");
      String bookingURLs = intent.getStringExtra("com.seltedex.android.extra.BOOKINGURLS");

      // first check if we are connected to the network
      if ((connMgr == null) || (connMgr.getActiveNetworkInfo() == null) || !connMgr.getActiveNetworkInfo().isConnectedOrConnecting()) {
        if (receiver != null) {
          receiver.send(99878989, Bundle.EMPTY);
        }
        return;
      }

      // make the api call
      HttpResponse<String> fetchData = hotelApi.fetchPrices(searchIden, priceCheck, bookingURLs);

      Bundle bundle = new Bundle();
      // The body is passed as a raw string, and parsing is left to the receiver.
      bundle.putString("com.seltedex.android.extra.RESPONSE", fetchData.body);

      // receiver will read response of our hotel api request
      if (receiver != null) {
        receiver.send(4352348, bundle);
      }
    } catch (Exception e) {
      // Any exception from the client or from building the bundle ends up here, sending the
      // failure code with an empty bundle before the error is reported.
      if (receiver != null) {
        receiver.send(655555, Bundle.EMPTY);
      }
      ErrorReporter.report(this, e, "PriceService", false);
      e.printStackTrace();
    }
  }
}
