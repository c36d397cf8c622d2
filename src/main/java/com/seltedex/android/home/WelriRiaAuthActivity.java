/*
 * Activity that opens the connect page in a WebView with JavaScript enabled and the user's access
 * token sent as a request header. A redirect-watching client calls back onWelriRiaConnected, which
 * stores a linked flag in preferences, sets the result code and finishes. The Companion exposes
 * the same result code as the static getter.
 */
package com.seltedex.android.home;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

import app.welriria.redirect.RedirectUrlListener;
import app.welriria.redirect.RedirectWebViewClient;

import java.util.HashMap;

public final class WelriRiaAuthActivity extends BaseActivity implements RedirectUrlListener {
    public static final WelriRiaAuthActivity.Companion Companion = new WelriRiaAuthActivity.Companion();
    public WebView webView;
    public RedirectWebViewClient webViewClient;
    /**
     * Passed to setResult on success; callers compare against getResultCode or
     * Companion.getResultCode, which both read this static field.
     */
    public static int resultCode = 13244;

    public static final int getResultCode() {
        return resultCode;
    }

    @Override
    public void onWelriRiaConnected() {
        // The linked flag is written with apply, which saves asynchronously, before the activity
        // finishes.
        SeltedexApplication.getPrefs().edit().putBoolean("user_has_welriria_linked", true).apply();
        // The result is set with this custom code and no data intent.
        this.setResult(resultCode);
        this.finish();
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        this.setContentView(R.layout.activity_trip_it_auth);
        this.setupActionBar();
        this.setTitle(R.string.label_welriria_auth);
        this.setNavigationIconRes(R.drawable.ic_closethin);
        this.webView = (WebView)this.findViewById(R.id.welriria_auth_web);
        // The client watches redirects and calls onWelriRiaConnected when the connect flow
        // completes.
        this.webViewClient = new RedirectWebViewClient((RedirectUrlListener)this);
        WebView view = this.webView;
        // Every WebView step checks for null, so if the layout lacks the view nothing is
        // configured or loaded.
        if (view != null) {
            view.setWebViewClient(this.webViewClient);
        }

        WebSettings settings;
        view = this.webView;
        if (view != null) {
            settings = view.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }

        view = this.webView;
        if (view != null) {
            settings = view.getSettings();
            if (settings != null) {
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }



        // Scheme and authority come from the application's data store, and encodedAuthority uses
        // the authority as given, without encoding it again.
        String url = (new Uri.Builder()).scheme(SeltedexApplication.dataStore.getScheme()).encodedAuthority(SeltedexApplication.dataStore.getAuthority()).path("/welriria/connect").toString();

        HashMap<String, String> headers = new HashMap<>();
        // The access token goes in a request header rather than in the URL.
        headers.put("Access-Token", SeltedexApplication.getAccessToken());
        view = this.webView;
        if (view != null) {
            view.loadUrl(url, headers);
        }


    }

    /**
     * Static holder whose getResultCode returns the activity's result code.
     */
    public static final class Companion {

        public Companion() {
        }

        public final int getResultCode() {
            return WelriRiaAuthActivity.getResultCode();
        }
    }
}
