/*
 * Narrows FlightSearchLink to paths under /farealert/. matches needs both the link's own path test
 * and that prefix. FlightDeepLinkHandler rejects the same prefix, so a flight link launches
 * through only one of the two.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.FlightSearchLink;

/**
 * Fare alert links (/farealert/...) open the flight results of the alert.
 */
public class AlertDeepLinkHandler extends TerseDeepLinkHandler {

    public AlertDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new FlightSearchLink(activity, uri);
    }

    @Override
    public boolean matches(DeepLinkHandler link) {
        return link.matchesPath() && uri.getPath().startsWith("/farealert/");
    }
}
