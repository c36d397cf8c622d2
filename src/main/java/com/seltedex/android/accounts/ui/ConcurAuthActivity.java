/*
 * Shows a WebView sign-in page and returns the token it yields to the calling activity. onCreate
 * sets an AuthRedirectClient as the WebView's client, with this activity as its token listener. It
 * then loads either a URL passed in the intent or a start URL built from the data store's scheme
 * and authority. When the client reports a token, onToken packs it with the signUp flag into a
 * result intent and finishes.
 */
package com.seltedex.android.accounts.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import f.e.a.web.js.AuthRedirectClient;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

/**
 * Loads the Concur sign in page to obtain an auth token
 */
public class ConcurAuthActivity extends BaseActivity implements AuthRedirectClient.TokenListener {
    /**
     * Passed to setResult as the result code, so callers see this value rather than RESULT_OK when
     * a token arrives.
     */
    public static int RESULT_CODE = 13243;
    /**
     * Extra key under which onToken stores the token in the result intent.
     */
    public static String EXTRA_CONCUR_AUTH_TOKEN = "concur_auth_token";
    public AuthRedirectClient authClient;
    public WebView webView;


    /**
     * Copies the incoming signUp extra (false when absent) so the caller can tell which flow
     * produced the token. The result is set before finish() so it is delivered when the page
     * closes.
     */
    @Override
    public void onToken(String token) {
        Intent result = new Intent();
        result.putExtra(EXTRA_CONCUR_AUTH_TOKEN, token);
        result.putExtra("signUp", getIntent().getBooleanExtra("signUp", false));
        setResult(RESULT_CODE, result);
        finish();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_concur_auth);
        setupActionBar();
        setTitle(R.string.label_concur_auth);
        setNavigationIconRes(R.drawable.ic_closethin);

        webView = (WebView) findViewById(R.id.concur_auth_web);

        authClient = new AuthRedirectClient();
        authClient.setListener(this);
        webView.setWebViewClient(authClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        boolean signUp = getIntent().getBooleanExtra("signUp", false);
        String url;
        // An explicit URL extra takes precedence; otherwise the start path is built on the data
        // store's host, with autoregister carrying the signUp flag.
        if (getIntent().hasExtra("concur_login_url_to_load")) {
            url = getIntent().getStringExtra("concur_login_url_to_load");
        } else {
            // appendQueryParameter encodes the landing value, so its ? and & characters stay
            // escaped inside one landing parameter instead of becoming separate query parameters.
            // For example, signUp true yields autoregister=true.
            Uri.Builder builder = new Uri.Builder().scheme(SeltedexApplication.dataStore.getScheme())
                    .encodedAuthority(SeltedexApplication.dataStore.getAuthority()).path("/mobile/auth/concur/start")
                    .appendQueryParameter("autoregister", signUp ? "true" : "false")
                    .appendQueryParameter("landing", "/?from_login=true" + "&x_concur=v1"
                            + "&x_flight_to_hotel=control" + "&x_webview=test"
            );
            url = builder.toString();
        }

        webView.loadUrl(url);
    }

}
