/*
 * Hides the owning WebViewActivity's progress bar each time the WebView begins loading a page,
 * including later navigations, and otherwise keeps default WebViewClient handling; the activity
 * and url are fixed at construction.
 */
package f.e.a.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seltedex.android.web.WebViewActivity;

import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the progress bar as soon as any page starts loading.
 */
public final class ProgressHidingClient extends WebViewClient {

    public final WebViewActivity activity;
    public final String url;

    public ProgressHidingClient(WebViewActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The view is looked up again on every page start through the activity's cached lookup.
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(ViewIds.progress_bar);
        // A null lookup throws here instead of failing at setVisibility.
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Delegates to the default, so the WebView loads the request itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

}
