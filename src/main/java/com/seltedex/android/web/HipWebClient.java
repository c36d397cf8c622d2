/*
 * Passes page-finished events on to registered callbacks and raises an error flag when a resource
 * fails to load. Each onPageFinished calls the callbacks in the order they were added, handing
 * over only the view. onReceivedError sets errorState to true, and setErrorState lets a caller
 * swap in its own FilteredValue so it sees that flag.
 */
package com.seltedex.android.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.discover.common.observable.FilteredValue;

import java.util.ArrayList;
import java.util.List;

public class HipWebClient extends WebViewClient {

  public static interface HipWebClientCallback {
    public void onPageFinished(WebView webView);
  }

  /**
   * Duplicates are kept, so a callback added twice is called twice per page.
   */
  public List<HipWebClientCallback> callbacks = new ArrayList<HipWebClientCallback>();
  public FilteredValue<Boolean> errorState = new FilteredValue<Boolean>(false);

  public void addCallback(HipWebClientCallback callback) {
    callbacks.add(callback);
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);

    for (HipWebClientCallback callback : callbacks) {
      callback.onPageFinished(webView);
    }
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    super.onPageStarted(webView, url, bitmap);
  }

  @Override
  public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError e) {
    errorState.setValue(true);
    super.onReceivedError(webView, request, e);
  }

  /**
   * Replace the internal error state value.
   *
   * @param errorState the FilteredValue to use as a proxy for error state
   */
  public void setErrorState(FilteredValue<Boolean> errorState) {
    this.errorState = errorState;
  }

}
