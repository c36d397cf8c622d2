/*
 * Holds a single search state in a public static field that any code may read or replace; the
 * class cannot be instantiated.
 */
package com.seltedex.android.hotels.ui;

import com.seltedex.android.hotels.data.State;

/**
 * The filters, sorts and map state of the hotel search on screen, kept across screens. Signing in
 * clears it, so the next search starts from the new user's saved state.
 */
public final class HotelSearchState {
    public static State currentState;

    private HotelSearchState() {
    }
}
