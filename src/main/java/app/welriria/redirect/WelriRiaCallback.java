/*
 * Handles the server's reply to the fetched OAuth callback URL. On any HTTP response it hides the
 * WebView and reads the welriria_connected query parameter from the URL of the request behind the
 * raw response. It notifies the client's listener only when that parameter is true. A network
 * failure is only recorded with New Relic, leaving the WebView visible and the listener uncalled.
 */
package app.welriria.redirect;

import android.view.View;
import android.webkit.WebView;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WelriRiaCallback implements Callback<Void> {
    public final RedirectWebViewClient client;
    public final WebView webView;

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
        }

        // After OkHttp follows redirects, the raw response's request is the last one, so the
        // parameter comes from the final redirect target, not from the callback URL.
        okhttp3.Response response1 = response != null ? response.raw() : null;

        String connectedString;
        HttpUrl httpUrl;

        if (response1 != null) {
            Request request = response1.request();

            if (request != null) {
                httpUrl = request.url();

                if (httpUrl != null) {
                    connectedString = httpUrl.queryParameter("welriria_connected");
                } else {
                    connectedString = null;
                }
            } else {
                connectedString = null;
            }
        } else {
            connectedString = null;
        }

        // Only the exact value "true" of the welriria_connected query parameter counts as connected.
        if ("true".equals(connectedString)) {
            this.client.getRedirectListener().onWelriRiaConnected();
        }

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        NewRelicHelper.Companion.recordException(new Exception(t));
    }

    public WelriRiaCallback(RedirectWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }
}
