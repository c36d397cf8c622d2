/*
 * Takes an intent carrying a booking URI, an itinerary id and a ResultReceiver, and hands a
 * booking-link fetch to BookingUrlBuilder. onHandleIntent unpacks the extras and calls
 * fetchBookingLink, which packs them into a Bundle tagged with a fixed url_type. It passes that
 * Bundle with a BookingUrlCallback holding the same service, itinerary, URI and receiver.
 */
package com.seltedex.android.flights.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.flights.service.callbacks.BookingUrlBuilder;
import com.google.gson.internal.LinkedTreeMap;
import app.flights.service.callbacks.BookingUrlCallback;

public class AppToAppLinkFetchingService extends IntentService {

    public AppToAppLinkFetchingService() {
        super("AppToAppLinkFetchingService");
    }

    public final void fetchBookingLink(final Uri uri, final String itin, final ResultReceiver resultReceiver) {
        final Bundle extras = new Bundle();
        // Uri.getQueryParameter returns null when the URI has no "payload" parameter, so the key
        // is then stored with a null value.
        extras.putString("payload", uri.getQueryParameter("payload"));
        extras.putString("url", uri.toString());
        extras.putString("itin", itin);
        extras.putString("url_type", "android_a2a");

        new BookingUrlBuilder<LinkedTreeMap>().fetch(extras,
                new BookingUrlCallback(this, itin, uri, resultReceiver)
        );
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle_resultReceiver");
            // Callers must nest the receiver under "resultReceiver" inside a Bundle stored as the
            // "bundle_resultReceiver" extra.
            ResultReceiver resultReceiver = bundle.getParcelable("resultReceiver");

            final Uri uri = intent.getParcelableExtra("com.seltedex.android.flights.service.extra.EXTRA_BOOKING_URL");
            final String itin = intent.getStringExtra("com.seltedex.android.flights.service.extra.ITIN_ID");
            fetchBookingLink(uri, itin, resultReceiver);
        }
    }
}
