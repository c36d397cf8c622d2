/*
 * A Volley error callback that hands the original registration intent to
 * GcmRegistrationService.onRegisterResult with success false. The VolleyError itself is discarded,
 * and the intent identifies which request finished.
 */
package com.seltedex.android.gcm;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed register request to the registration service.
 */
final class RegisterErrorListener implements Response.ErrorListener {
    private final GcmRegistrationService service;
    private final Intent intent;

    RegisterErrorListener(GcmRegistrationService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.onRegisterResult(intent, false);
    }
}
