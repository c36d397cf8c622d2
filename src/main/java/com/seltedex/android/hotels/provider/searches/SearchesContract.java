/*
 * A content URI constant for hotel searches in the HotelSearches provider, under its
 * hotels/searches path.
 */
package com.seltedex.android.hotels.provider.searches;

import android.net.Uri;

/**
 * The hotel searches table of HotelSearchesProvider.
 */
public final class SearchesContract {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.HotelSearches/hotels/searches");

    private SearchesContract() {
    }
}
