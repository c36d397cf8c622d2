/*
 * Turns a booking deep link into a handler: createLink wraps the inherited activity and uri fields
 * in a new BookingLink on each call.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.BookingLink;

/**
 * Booking links (/bookings/<id>) open the booking, after sign-in when needed.
 */
public class TripDeepLinkHandler extends TerseDeepLinkHandler {

    public TripDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new BookingLink(activity, uri);
    }
}
