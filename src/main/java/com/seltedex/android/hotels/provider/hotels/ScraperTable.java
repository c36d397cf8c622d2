/*
 * A content URI constant for the scrapers table; the private constructor keeps the class
 * uninstantiable.
 */
package com.seltedex.android.hotels.provider.hotels;

import android.net.Uri;

/**
 * The scrapers table of HotelsProvider.
 */
public final class ScraperTable {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.Hotels/scrapers");

    private ScraperTable() {
    }
}
