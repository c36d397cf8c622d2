/*
 * Opens DiscoverLink with the base matches, so DiscoverLink's own matchesPath alone decides
 * whether an explore link launches; no path test is added.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.DiscoverLink;

/**
 * Explore links (/cheap-flights/...) open the discover tab, or its deals once a departure airport is saved.
 */
public class ExploreDeepLinkHandler extends TerseDeepLinkHandler {

    public ExploreDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new DiscoverLink(activity, uri);
    }
}
