/*
 * Shortens a URL in the background and hands back a share intent. start runs the task through New
 * Relic's AsyncTask instrumentation. doInBackground posts the first parameter as JSON to a
 * URL-shortener service and returns the "id" field of the reply. onPostExecute builds a plain-text
 * ACTION_SEND intent from shareText and that URL and passes it to the callback. A failure in the
 * request or in parsing returns the long URL, so sharing still goes ahead.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlShortener extends BaseAsyncTask<String, Void, String> {
  public Context context;
  public ShareCallback callback;
  public String shareText = "";

  public interface ShareCallback {
    void onIntentReady(Intent intent);
  }

  public UrlShortener(Context context, String shareText, ShareCallback callback) {
      this.context = context;
      this.callback = callback;
      this.shareText = shareText;
  }

  @Override
  public String doInBackground(String... params) {
      // Only the first parameter is used, and it is read before the try, so calling with no
      // parameters throws instead of falling back.
      String longUrl = params[0];
      String apiUrl = "https://www.googleapis.com/urlshortener/v1/url?key=YOUR_API_KEY";

      HttpURLConnection connection;
      OutputStream outputStream;

      try {
          connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(apiUrl).openConnection());
          connection.setDoOutput(true);
          // Zero asks for the default chunk size, so the body is streamed without a Content-Length
          // header.
          connection.setChunkedStreamingMode(0);
          connection.setRequestMethod("POST");
          connection.setRequestProperty("Content-Type", "application/json");
          connection.setRequestProperty("charset", "utf-8");

          Logger.info("Requesting url shortener for: " + longUrl);

          String urlParameters = buildRequestBody(longUrl);
          // getBytes uses the platform default charset, which is UTF-8 on Android.
          byte[] postData = urlParameters.getBytes();

          outputStream = connection.getOutputStream();
          if (outputStream != null) {
              outputStream.write(postData);
          }

          // An error status makes getInputStream throw, and the exception lands in the catch
          // below.
          InputStream in = new BufferedInputStream(connection.getInputStream());
          BufferedReader reader = new BufferedReader(new InputStreamReader(in));
          StringBuilder jsonResponse = new StringBuilder();
          String line;
          while ((line = reader.readLine()) != null) {
              jsonResponse.append(line);
          }
          connection.disconnect();
          return parseShortUrlId(jsonResponse.toString());
      } catch (Exception e) {
          NewRelicHelper.Companion.recordException(e);
      }
      // Reached only after an exception, and returns the input unchanged.
      return longUrl;
  }

  public final String buildRequestBody(String objectToPost){
      // quote adds the surrounding quotes and escapes characters that would break the JSON string.
      return "{\"longUrl\": " + JSONObject.quote(objectToPost) + "}";
  }

  public String parseShortUrlId(String jsonString) throws JSONException {
      JSONObject json = JSONObjectInstrumentation.init(jsonString);
      // A reply without "id" throws JSONException, which doInBackground catches.
      return json.getString("id");
  }

  public void setShareText(String shareText) {
      this.shareText = shareText;
  }

  // Runs the task through the New Relic instrumentation.
  public void start(String... params) {
      AsyncTaskInstrumentation.execute(this, params);
  }

  @Override
  public void onPostExecute(String shortUrl) {
      // Runs on the main thread; if no callback is set, the intent is dropped.
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      // The share text and the URL are separated by one space, so an empty shareText leaves a
      // leading space.
      sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText + " " + shortUrl);

      if (callback != null) {
          callback.onIntentReady(sendIntent);
      }
  }
}
