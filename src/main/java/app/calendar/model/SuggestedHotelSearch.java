/*
 * Holds the hotel search link suggested for an event group, read from search_link; EventGroup
 * parses it into a hotel search and also keeps it as that search's results URL.
 */
package app.calendar.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestedHotelSearch {
    @SerializedName("search_link")
    public String searchLink;

    public final String getSearchLink() {
        return this.searchLink;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof  SuggestedHotelSearch) {
                SuggestedHotelSearch search = (SuggestedHotelSearch)other;
                // Compares only the link string; two null links are equal and hash to 0.
                if (Intrinsics.areEqual(this.searchLink, search.searchLink)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String link = this.searchLink;
        return link != null ? link.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SuggestedHotelSearch(searchLink=" + this.searchLink + ")";
    }
}
