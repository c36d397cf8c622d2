package f.e.a.web.js;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltedex.android.SeltedexApplication;

/**
 * Client which rewrites localhost requests to the configured host and scheme
 * and watches finished pages for the auth landing URL and the welcome fragment.
 * <p/>
 * In onPageFinished() a '/auth/concur/landing' page stores the token and hides
 * the web view; the 'welcome_to_seltedex' fragment hides the web view and passes
 * the token to the listener.
 */
public class AuthRedirectClient extends WebViewClient {
    public boolean landed = false;
    public String token;
    public TokenListener listener;

    public void setListener(TokenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Uri dUrl = Uri.parse(url);
        boolean blockingRequirement = false;
        boolean preventAutoregister = false;

        if (dUrl.getFragment() != null) {
            blockingRequirement = dUrl.getFragment().equals("blocking_requirement");
        }

        if (dUrl.isHierarchical() && dUrl.getQueryParameter("autoregisterPrevented") != null) {
            preventAutoregister = dUrl.getQueryParameter("autoregisterPrevented").equals("true");
        }


        // getPath can be null for opaque URIs.
        if ("/auth/concur/landing".equals(dUrl.getPath())) {
            landed = true;
            // Stores the token and sets landed, so later ordinary pages stay hidden until a
            // blocking page resets the flag.
            token = dUrl.getQueryParameter("token");

            // hide the page
            view.setVisibility(View.GONE);
        } else if ((dUrl.getFragment() != null) && (dUrl.getFragment().equals("welcome_to_seltedex"))) {
            // pass the token to the listener
            view.setVisibility(View.GONE);

            if (dUrl.getQueryParameter("token") != null) {
                token = dUrl.getQueryParameter("token");
            }
            // listener must be set before a welcome page loads. token may still hold the value
            // from an earlier landing page, or be null.
            listener.onToken(token);
        } else if (blockingRequirement || preventAutoregister) {
            // A blocking requirement or a prevented autoregister needs user input, so the view is
            // shown again and landed is cleared.
            landed = false;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(landed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final Uri url = request.getUrl();

        // Any authority containing "localhost" is sent to the configured host and scheme; the path
        // and query are kept.
        if (url.getAuthority() != null && url.getAuthority().contains("localhost")) {
            view.loadUrl(url.buildUpon()
                    .encodedAuthority(SeltedexApplication.dataStore.getHost())
                    .scheme(SeltedexApplication.dataStore.getScheme())
                    .build().toString());

            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    public interface TokenListener {
        void onToken(String token);
    }
}
