package com.seltedex.android.hotels.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import app.util.SystemInfo;
import com.seltedex.android.util.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * IntentService that downloads images and saves them in the cache directory.
 */
public class ImageService extends IntentService
{
  private AndroidHttpClient httpClient;

  public ImageService()
  {
    super("ImageService");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    String userAgent = SystemInfo.buildUserAgent("SeltedexAndroid");
    httpClient = AndroidHttpClient.newInstance(userAgent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      httpClient.close();
    } catch (Exception e) {
      e.printStackTrace();
      ErrorReporter.report(this, e, "ImageService", false);
    }
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }

    Log.d("ImageService", "onHandleIntent(intent=" + intent.toString() + ")");
    try {
      // the receiver to notify when the image fetching has finished
      ResultReceiver receiver = intent.getParcelableExtra("com.seltedex.android.extra.STATUS_RECEIVER");

      // the URL of the image we need to get
      String url = intent.getStringExtra("com.seltedex.android.extra.URL");

      // Serializes downloads with CleanupService's image cleanup.
      synchronized(ImageService.class) {
        if (cacheImage(this, getCacheDir(), httpClient, url)) {
          Bundle bundle = new Bundle();
          bundle.putString("com.seltedex.android.extra.URL", url);

          if (receiver != null) {
            // 3487322 means the image is cached and 3443 means it is not. Both bundles carry the
            // URL.
            receiver.send(3487322, bundle);
          }
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("com.seltedex.android.extra.URL", url);

          if (receiver != null) {
            receiver.send(3443, bundle);
          }

        }
      }
    } catch (Exception e) {
      ErrorReporter.report(this, e, "ImageService", false);
      e.printStackTrace();
    }
  }

  /**
   * Download a bitmap image and store it in the internal cache.
   */
  protected static boolean cacheImage(Context context, File cacheDir, HttpClient client, String url) throws IOException
  {
    boolean success = true;

    // check if the file exists in our storage, create file object accordingly
    String encodedString = URLEncoder.encode(url, "UTF-8");
    File cacheFile = new File(cacheDir, encodedString);

    // if the image doesn't exist in the cache, download it
    if (!cacheFile.exists()) {
      Bitmap bitmap = null;
      try {
        bitmap = downloadBitmap(context, client, url);
      } catch (OutOfMemoryError out) {
        // on memory errors, don't cache any images
        ErrorReporter.report(context, out, "ImageService", false);
        out.printStackTrace();
      } catch (UnknownHostException e) {
        // if the phone couldn't find internet when trying to download image
        e.printStackTrace();
      }

      // cache the downloaded image
      if (bitmap != null) {
        // An exception in compress or flush leaves the stream unclosed and the partial file on
        // disk, and the cache check then treats that file as already cached.
        FileOutputStream outStream = new FileOutputStream(cacheFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

        outStream.flush();
        outStream.close();

        bitmap.recycle();
      } else {
        success = false;
      }

    } else {
      // this file exists, update its modified time
      cacheFile.setLastModified(System.currentTimeMillis());
    }
    return success;
  }

  /**
   * Downloads a Bitmap from a specific URL and returns it. Null if the server
   * doesn't answer with 200 or the image can't be decoded.
   */
  private static Bitmap downloadBitmap(Context context, HttpClient client, String url) throws IOException
  {
    final HttpGet getRequest = new HttpGet(url);
    AndroidHttpClient.modifyRequestToAcceptGzipResponse(getRequest);
    HttpResponse response = client.execute(getRequest);

    try {
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode != HttpStatus.SC_OK) {
        // A non-200 status returns null, and the finally block still drains the entity so the
        // connection can be reused.
        return null;
      }

      InputStream inputStream;
      HttpEntity entity = response.getEntity();
      inputStream = AndroidHttpClient.getUngzippedContent(entity);

      // decode through a buffered stream
      return BitmapFactory.decodeStream(new BufferedInputStream(inputStream, 8192));
    } catch (Exception e) {
      ErrorReporter.report(context, e, "ImageService", false);
      e.printStackTrace();
    } finally {
      if ((response != null) && (response.getEntity() != null)) {
        // consumeContent runs on every path so that the response body is always released.
        response.getEntity().consumeContent();
      }
    }
    return null;
  }
}
