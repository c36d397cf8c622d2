/*
 * Opens HotelLink with the base matches, so HotelLink's own matchesPath alone decides. This class
 * only picks the link type and passes the activity and URI through.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;
import app.links.handlers.HotelLink;

/**
 * Hotel links (/hotel/<id>) open the hotel details.
 */
public class HotelDeepLinkHandler extends TerseDeepLinkHandler {

    public HotelDeepLinkHandler(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public DeepLinkHandler createLink() {
        return new HotelLink(activity, uri);
    }
}
