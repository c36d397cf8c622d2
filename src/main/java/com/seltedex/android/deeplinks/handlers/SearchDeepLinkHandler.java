/*
 * Opens HotelSearchLink with the base matches, so HotelSearchLink's own matchesPath alone decides.
 * This class only picks the link type and passes the activity and URI through.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.HotelSearchLink;

/**
 * Hotel search links (/hotels/..., /search/hotels) open the hotel results or the hotel form.
 */
public class SearchDeepLinkHandler extends TerseDeepLinkHandler {

    public SearchDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new HotelSearchLink(activity, uri);
    }
}
