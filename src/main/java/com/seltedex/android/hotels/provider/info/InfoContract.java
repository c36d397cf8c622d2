/*
 * A content URI constant for the info path of the hotel info provider; the class cannot be
 * instantiated.
 */
package com.seltedex.android.hotels.provider.info;

import android.net.Uri;

/**
 * The hotelinfo table of InfoProvider.
 */
public final class InfoContract {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.HotelInfo/info");

    private InfoContract() {
    }
}
