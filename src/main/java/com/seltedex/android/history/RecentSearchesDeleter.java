/*
 * A single-method callback that a screen implements to clear the user's recent searches.
 */
package com.seltedex.android.history;

/**
 * A screen that can delete the user's recent searches (RecentSearchesActivity starts
 * RecentSearchesService for it).
 */
public interface RecentSearchesDeleter {

    void deleteRecentSearches();
}
