/*
 * Points at the searches path of the hotels provider. The class only holds this constant and
 * cannot be instantiated.
 */
package com.seltedex.android.hotels.provider.hotels;

import android.net.Uri;

/**
 * The cached hotel searches of HotelsProvider (its searches table, with their modified times).
 */
public final class ScraperCacheTable {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.Hotels/searches");

    private ScraperCacheTable() {
    }
}
