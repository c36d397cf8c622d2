/*
 * Sends a password-reset request. handleIntent passes only the send-reset-email action to
 * sendResetEmail, which form-encodes the email extra and queues a POST to /api/forgotpass.
 */
package com.seltedex.android.accounts;

import android.content.Intent;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.UrlConstants;

import com.android.volley.Request;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.util.BaseIntentService;

import net.request.StringBodyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A service that sends reset password email requests to Seltedex API.
 */
public class ResetPasswordService extends BaseIntentService {

    public ResetPasswordService() {
        super("Accounts.ResetPasswordService");
    }

    @Override
    public void handleIntent(Intent intent) throws Exception {
        // Intents with any other action are ignored.
        if (intent.getAction().equals("ResetPasswordService.ACTION.SendResetEmail")) {
            sendResetEmail(intent);
        }
    }

    public final void sendResetEmail(Intent intent) {
        // Send reset password request.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String email = intent.getStringExtra("ResetPasswordService.EXTRA.Email");
        params.add(new BasicNameValuePair("email", email));

        String payload = URLEncodedUtils.format(params, "UTF-8");
        String url = UrlConstants.defaultBaseUrl + "/api/forgotpass";

        StringBodyRequest request = new StringBodyRequest(
                Request.Method.POST,
                url,
                payload);
        
        // The request is only queued: nothing here reads the response, so the caller is told
        // nothing about success or failure.
        SeltedexApplication.cacheManager.add(request);
    }
}
