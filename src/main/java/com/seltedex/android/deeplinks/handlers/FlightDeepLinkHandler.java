/*
 * Opens FlightSearchLink for the link's own paths, except those under /farealert/, which
 * AlertDeepLinkHandler takes. handle has already checked that the path is not null.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.FlightSearchLink;

/**
 * Flight search links (/search/flights, /flights/...) open the flight results.
 */
public class FlightDeepLinkHandler extends TerseDeepLinkHandler {

    public FlightDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new FlightSearchLink(activity, uri);
    }

    @Override
    public boolean matches(DeepLinkHandler link) {
        return link.matchesPath() && !uri.getPath().startsWith("/farealert/");
    }
}
