/*
 * Connects a web view to a HotelResultsEventHandler. Load errors end the handler's loading state,
 * and map and phone URLs become view intents that the handler starts, while other navigation goes
 * to the base client.
 */
package app.hotels.events;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import f.e.a.web.ScriptInjectingClient;

import com.seltedex.android.hybrid_hotels.HotelResultsEventHandler;

import kotlin.jvm.internal.Intrinsics;

public final class HotelResultsWebViewClient extends ScriptInjectingClient {
  public final HotelResultsEventHandler handler;

  public HotelResultsWebViewClient(HotelResultsEventHandler hotelResultsEventHandler) {
    super();
    Intrinsics.checkParameterIsNotNull(hotelResultsEventHandler, "hotelResultsEventHandler");
    handler = hotelResultsEventHandler;
  }


  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // The page never finished loading, but the handler is still told loading completed so its
    // loading state ends.
    handler.notifyLoadingCompleted();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Map and phone links are handed to other apps instead of the web view.
    if (
        String.valueOf(request != null ? request.getUrl() : null).contains("maps://") ||
            String.valueOf(request != null ? request.getUrl() : null).contains("tel:")
    ) {
      String replacedUrl =
          String
              .valueOf(request != null ? request.getUrl() : null)
              .replace("maps://", "https://");
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(replacedUrl));
      handler.startActivityFromIntent(intent);
      // Returning true keeps the web view from loading the URL itself.
      return true;
    } else {
      return super.shouldOverrideUrlLoading(view, request);
    }
  }
}
