/*
 * A Volley success callback for the unregister request. Its Void body carries nothing, so it only
 * reports success true, with the original intent, to GcmRegistrationService.
 */
package com.seltedex.android.gcm;

import android.content.Intent;

import com.android.volley.Response;

/**
 * Reports a successful unregister request to the registration service.
 */
final class UnregisterSuccessListener implements Response.Listener<Void> {
    private final GcmRegistrationService service;
    private final Intent intent;

    UnregisterSuccessListener(GcmRegistrationService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onResponse(Void response) {
        service.onUnregisterResult(intent, true);
    }
}
