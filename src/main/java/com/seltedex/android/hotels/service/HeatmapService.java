/*
 * Downloads one image per intent into the app cache directory by calling ImageService.cacheImage.
 * It then reports the URL back to the caller's ResultReceiver, with one code for success and
 * another for failure. The HTTP client is created in onCreate, closed in onDestroy, and reused by
 * each intent handled in between.
 */
package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import app.util.SystemInfo;
import com.seltedex.android.util.ErrorReporter;

public final class HeatmapService extends IntentService
{
  private AndroidHttpClient httpClient;

  public HeatmapService()
  {
    super("HeatmapService");
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    String userAgent = SystemInfo.buildUserAgent("SeltedexAndroid");
    httpClient = AndroidHttpClient.newInstance(userAgent);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    try {
      httpClient.close();
    } catch (Exception e) {
      e.printStackTrace();
      ErrorReporter.report(this, e, "HeatmapService", false);
    }
  }

  @Override
  protected final void onHandleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }

    Log.d("HeatmapService", "onHandleIntent(intent=" + intent.toString() + ")");
    try {
      // the receiver to notify when the image fetching has finished
      ResultReceiver receiver = intent.getParcelableExtra("com.seltedex.android.extra.STATUS_RECEIVER");

      // the URL of the image we need to get
      String url = intent.getStringExtra("com.seltedex.android.extra.URL");

      // CleanupService also takes this class lock while it trims the cache, so a file is not
      // deleted while being written here. cacheImage returns true both for a fresh download and
      // for a file already cached, whose modified time it refreshes.
      synchronized(HeatmapService.class) {
        if (ImageService.cacheImage(this, getCacheDir(), httpClient, url)) {
          Bundle bundle = new Bundle();
          bundle.putString("com.seltedex.android.extra.URL", url);

          // Without a receiver the image is still cached, but nobody is notified.
          if (receiver != null) {
            receiver.send(987654111, bundle);
          }
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("com.seltedex.android.extra.URL", url);

          if (receiver != null) {
            receiver.send(93443, bundle);
          }

        }
      }
    } catch (Exception e) {
      ErrorReporter.report(this, e, "HeatmapService", false);
      e.printStackTrace();
    }
  }
}
