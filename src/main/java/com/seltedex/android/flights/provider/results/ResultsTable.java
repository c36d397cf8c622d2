/*
 * A constant content URI for the results table of the search results provider; the private
 * constructor prevents instances.
 */
package com.seltedex.android.flights.provider.results;

import android.net.Uri;

/**
 * The search results (JSON per search) table of SearchResultsProvider.
 */
public final class ResultsTable {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.seltedex.android.provider.SearchResults/results");

    private ResultsTable() {
    }
}
