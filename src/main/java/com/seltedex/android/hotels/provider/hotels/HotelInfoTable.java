/*
 * Holds Uri and string constants for one table of the hotels content provider. CONTENT_URI_PREFIX
 * is a plain string ending in a slash, so appending an iden and parsing the result yields a row
 * URI.
 */
package com.seltedex.android.hotels.provider.hotels;

import android.net.Uri;

/**
 * The hotel info table of HotelsProvider; CONTENT_URI_PREFIX plus a hotel's iden names its row.
 */
public final class HotelInfoTable {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.Hotels/hotelsinfo");
    public static final String CONTENT_URI_PREFIX =
            "content://com.seltedex.android.provider.Hotels/hotelsinfo/iden/";

    private HotelInfoTable() {
    }
}
