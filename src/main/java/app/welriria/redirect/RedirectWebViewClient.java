/*
 * Intercepts WebView navigation to the OAuth callback on the app's own server. A URL with path
 * /welriria/oauth_callback and the server's authority is fetched through the API client instead of
 * being loaded. WelriRiaCallback handles the reply and hides the WebView, then reaches the
 * listener through getRedirectListener. Any other URL loads normally, and each finished page makes
 * the WebView visible.
 */
package app.welriria.redirect;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltedex.android.SeltedexApplication;

import app.trips.api.WelriRiaListApi;
import app.util.SeltedexServerUtil;

import retrofit2.Call;

/**
 * Intercepts the WelriRia OAuth callback and fetches it through the API client instead of loading it
 * in the WebView.
 */
public final class RedirectWebViewClient extends WebViewClient {
    public final RedirectUrlListener redirectListener;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Exact, case-sensitive path comparison; the query string is not part of the path, and a
        // null path fails.
        if ("/welriria/oauth_callback".equals(uri.getPath())) {
            String authority = uri.getAuthority();
            SeltedexServerUtil serverUtil = SeltedexApplication.dataStore;
            // Uri.getAuthority includes any port and user info, so a callback on a different port
            // does not match, and a null authority fails the comparison.
            String serverAuthority = serverUtil.getAuthority();
            // An exact match, so an authority that merely contains the server authority does
            // not qualify.
            if (serverAuthority.equalsIgnoreCase(authority)) {
                if (url != null) {
                    WelriRiaListApi welriRiaListApi = WelriRiaListApi.factory.create();
                    Call<Void> call = welriRiaListApi.fetchTrip(url);

                    call.enqueue(new WelriRiaCallback(this, view));
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    public final RedirectUrlListener getRedirectListener() {
        return this.redirectListener;
    }

    public RedirectWebViewClient(RedirectUrlListener redirectURLListener) {
        super();
        this.redirectListener = redirectURLListener;
    }
}
