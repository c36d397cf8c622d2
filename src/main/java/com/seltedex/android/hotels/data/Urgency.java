package com.seltedex.android.hotels.data;

/**
 * Represents "urgency" info such as the rooms left and the full price.
 */
public final class Urgency {
    // The full price of the room
    public final Price mFullPrice;

    // The number of rooms left at a certain rate
    public final int mRoomsLeft;

    // Whether the urgency is short-term
    public final boolean mShortTerm;

    // Whether this is only available on mobile
    public final boolean mMobileOnly;

    /**
     * Values are stored as given; no range check is made on roomsLeft.
     */
    public Urgency(Price fullPrice,
                   int roomsLeft,
                   boolean shortTerm,
                   boolean mobileOnly) {
        mFullPrice = fullPrice;
        mRoomsLeft = roomsLeft;
        mShortTerm = shortTerm;
        mMobileOnly = mobileOnly;
    }

    public Price getFullPrice() {
        return mFullPrice;
    }

    public int getRoomsLeft() {
        return mRoomsLeft;
    }

    public boolean isShortTerm() {
        return mShortTerm;
    }

    public boolean isMobileOnly() {
        return mMobileOnly;
    }
}
