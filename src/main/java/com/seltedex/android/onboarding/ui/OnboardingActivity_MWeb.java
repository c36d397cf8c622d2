/*
 * Shows the SMB onboarding page in an OnboardingWebView and reacts to its three listener events.
 * onCreate inflates the layout and registers the activity as the view's listener. A load hides the
 * loading container and an error closes the screen. Completion records in the application that
 * onboarding was shown, posts a tooltip impression and closes. The impression request is queued
 * without waiting for or reading its result.
 */
package com.seltedex.android.onboarding.ui;

import android.os.Bundle;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.Request;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;

import app.UrlConstants;
import app.util.Logger;

import org.apache.http.client.utils.URLEncodedUtils;

import net.request.StringBodyRequest;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity_MWeb extends BaseActivity implements OnboardingWebView.Listener {

    public View loadingContainer;
    public OnboardingWebView webView;

    @Override
    public void onLoaded() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        finish();
    }

    @Override
    public void onComplete() {
        SeltedexApplication.setSmbOnboardingShown(this, true);
        trackTooltipImpression();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("Displaying SMB onboarding");
        setContentView(R.layout.activity_onboarding_mweb);
        loadingContainer = findViewById(R.id.loading_container);
        webView = (OnboardingWebView) findViewById(R.id.onboarding_webview_container);
        webView.setListener(this);
    }

    /**
     * POSTs with no body to /user/tooltip-impressions, with the flag sent in the query string as
     * android_smb_onboarding_popup=true.
     */
    public final void trackTooltipImpression() {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("android_smb_onboarding_popup", "true"));
        final String paramString = URLEncodedUtils.format(params, "UTF-8");
        String url = UrlConstants.baseUrl + "/user/tooltip-impressions?" + paramString;

        final Request request = new StringBodyRequest(Request.Method.POST, url, null);

        SeltedexApplication.cacheManager.add(request);
    }
}
