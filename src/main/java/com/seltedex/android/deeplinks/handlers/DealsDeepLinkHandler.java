/*
 * Wraps DealsLink in the terse handler with the base matches, so DealsLink's own path rules alone
 * decide whether a deals link opens.
 */
package com.seltedex.android.deeplinks.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.discover.deals.DiscoverDealsFragment;

import app.links.handlers.DeepLinkHandler;

/**
 * Deals links (/deals, /deals/...) open the discover deals screen.
 */
public class DealsDeepLinkHandler extends TerseDeepLinkHandler {

    public DealsDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new DealsLink(activity, uri);
    }

    /**
     * buildIntent ignores both the incoming intent and the URI, and always returns the deals
     * screen's intent.
     */
    public static class DealsLink extends DeepLinkHandler {

        public DealsLink(FragmentActivity activity, Uri uri) {
            super(activity, uri);
        }

        @Override
        public Intent buildIntent(FragmentActivity activity, Intent intent) {
            return DiscoverDealsFragment.createIntent(activity);
        }

        @Override
        public String getPathRegex() {
            // Takes only "/deals" and "/deals/". "/deals/summer" fits the alternative pattern
            // below, and "/dealsale" fits neither.
            return "^/deals/?$";
        }

        @Override
        public String getAltPathRegex() {
            return "^/deals/.+";
        }
    }
}
