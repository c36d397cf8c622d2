package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.format.DateUtils;
import android.util.Log;

import com.seltedex.android.hotels.api.HotelApiClient;
import com.seltedex.android.hotels.provider.hotels.HotelInfoTable;
import com.seltedex.android.hotels.provider.hotels.HotelsProvider;
import app.HttpClient.HttpResponse;
import com.seltedex.android.util.ClientInfo;
import com.seltedex.android.util.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Looks up hotel info in the provider, replying at once with ids that are cached and less than
 * seven days old, and fetches the rest from the API.
 */
public final class InfoService extends IntentService
{
  private HotelApiClient hotelApi;

  public InfoService()
  {
    super("InfoService");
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

    Log.d("InfoService", "onHandleIntent(intent=" + intent.toString() + ")");
    try {
      ContentResolver resolver = getContentResolver();

      // receiver object
      ResultReceiver receiver = intent.getParcelableExtra("com.seltedex.android.extra.STATUS_RECEIVER");

      ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      ArrayList<String> hotelList = intent.getStringArrayListExtra("com.seltedex.android.extra.HOTELSLIST");
      boolean useSeltedex = intent.getBooleanExtra("com.seltedex.android.extra.AIRBNB", false);

      ArrayList<String> cachedList = new ArrayList<String>();
      ArrayList<String> uncachedList = new ArrayList<String>();

      // check if we have these hotels cached or not
      for (String hotelIden : hotelList) {
        Uri uri = Uri.parse(HotelInfoTable.CONTENT_URI_PREFIX + hotelIden);
        Cursor cursor = null;

        // The lock is taken per hotel, so CleanupService can interleave between lookups.
        synchronized(HotelsProvider.class) {
          // get modified date and use it to determine relevant info
          try {
            cursor = resolver.query(uri,
                                    new String[]{
                                      "timestamp"
                                    }, null, null, null);

            // if the hotel is cached, check if it's too old to use
            if (cursor.moveToFirst()) {
              long timestamp = cursor.getLong(0);
              // Expired rows are deleted before the refetch, so a failed fetch leaves the hotel
              // uncached.
              if (System.currentTimeMillis() - timestamp > 7*DateUtils.DAY_IN_MILLIS) {
                // info expired - delete and add uncached list
                resolver.delete(uri, null, null);
                uncachedList.add(hotelIden);
              } else {
                // info is cached and not expired
                cachedList.add(hotelIden);
              }
            } else {
              // info doesn't exist in cache
              uncachedList.add(hotelIden);
            }
          } finally {
            if (cursor != null) {
              cursor.close();
            }
          }
        }
      }

      // if there exist cached hotels, send their idens over
      if (cachedList.size() > 0) {
        // bundle up cached data
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.seltedex.android.extra.HOTELSLIST", cachedList);

        if (receiver != null) {
          // Code 654 can be sent twice, once for cached ids and once for fetched ids; a receiver
          // has to accept both batches.
          receiver.send(654, bundle);
        }
      }

      // if there exist uncached hotels, fetch their data
      if (uncachedList.size() > 0) {
        // first check if we are connected to the network
        if ((connMgr == null) || (connMgr.getActiveNetworkInfo() == null) || !connMgr.getActiveNetworkInfo().isConnectedOrConnecting()) {
          if (receiver != null) {
            // 78 means no network, and it is sent only when there are uncached hotels. The cached
            // batch has already gone out by then.
            receiver.send(78, Bundle.EMPTY);
          }
          return;
        }

        // make the api call
        try {
          HttpResponse<String> fetchData = hotelApi.fetchHotels(uncachedList, useSeltedex);

          JSONObject info = new JSONObject(fetchData.body);
          // Every row from one fetch shares a single timestamp, stored as a decimal string of
          // milliseconds.
          String modified = Long.toString(System.currentTimeMillis());
          ArrayList<String> sendList = new ArrayList<String>();

          // parse list of hotel jsons and insert into database
          Iterator<?> keys = info.keys();
          while (keys.hasNext()) {
            String iden = keys.next().toString();

            // add iden to our list of hotels we are getting data on
            sendList.add(iden);

            // add hotel data to the database
            JSONObject hotel = info.getJSONObject(iden);
            synchronized(HotelsProvider.class) {
              ContentValues values = new ContentValues();
              values.put("hotel_iden", iden);
              values.put("timestamp", modified);
              values.put("json", hotel.toString());
              resolver.insert(HotelInfoTable.CONTENT_URI, values);
            }
          }

          // bundle up fetched data
          Bundle bundle = new Bundle();
          bundle.putStringArrayList("com.seltedex.android.extra.HOTELSLIST", sendList);

          // receiver will read response of our hotel api request
          if (receiver != null) {
            receiver.send(654, bundle);
          }
        } catch (Exception e) {
          // if the api call or the json parsing failed
          e.printStackTrace();

          if (receiver != null) {
            // -319333 reports a failed API call or JSON parse. Rows inserted before the failure
            // stay in the provider.
            receiver.send(-319333, Bundle.EMPTY);
          }
        }
      }
    } catch (Exception e) {
      ErrorReporter.report(this, e, "InfoService", false);
      e.printStackTrace();
    }
  }
}
