/*
 * Holds one ad option as final fields set once in the constructor: a click URL, a cell id, large,
 * small and favicon creative URLs, a display name and ad copy. Only the click URL and display name
 * have getters; being Serializable lets it go into a Bundle or Intent extra.
 */
package com.seltedex.android.flights.data.models;

import java.io.Serializable;

public class IntentMediaOption implements Serializable {

    private final String mClickUrl;
    private final int mCellId;
    private final String mCreativeUrlLarge;
    private final String mCreativeUrlSmall;
    private final String mCreativeUrlFavicon;
    private final String mAdDisplayName;
    private final String mAdCopy;

    public IntentMediaOption(String clickUrl, int cellId, String imageLarge, String imageSmall, String imageFavicon, String displayName, String adCopy) {
        mClickUrl = clickUrl;
        mCellId = cellId;
        mCreativeUrlLarge = imageLarge;
        mCreativeUrlSmall = imageSmall;
        mCreativeUrlFavicon = imageFavicon;
        mAdDisplayName = displayName;
        mAdCopy = adCopy;
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public String getAdDisplayName() {
        return mAdDisplayName;
    }
}
