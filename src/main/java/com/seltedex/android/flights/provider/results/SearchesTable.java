/*
 * A constant content URI for the flight searches table; the private constructor keeps the class a
 * pure holder of constants.
 */
package com.seltedex.android.flights.provider.results;

import android.net.Uri;

/**
 * The flight searches table of SearchResultsProvider.
 */
public final class SearchesTable {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.SearchResults/searches");

    private SearchesTable() {
    }
}
