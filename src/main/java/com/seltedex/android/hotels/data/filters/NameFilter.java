/*
 * Keeps hotels whose name contains a search text, ignoring case under the default locale.
 */
package com.seltedex.android.hotels.data.filters;

import com.seltedex.android.hotels.data.BaseHotel;

import app.util.ItemPredicate;

import java.util.Locale;

public class NameFilter implements ItemPredicate<BaseHotel> {
    public static final String EMPTY = "";

    public String mName;

    public NameFilter() {
        super();
        clear();
    }

    public void clear() {
        mName = EMPTY;
    }

    public String getName() {
        return mName;
    }

    public boolean isActiveFilter() {
        return !mName.isEmpty();
    }

    public void setName(String name) {
        // Lowercased once on setting, so passes() only lowercases the hotel name.
        mName = name.toLowerCase(Locale.getDefault());
    }

    @Override
    public boolean passes(BaseHotel hotel) {
        // Compares by reference to the constant clear() assigns; any other empty string still
        // passes all, since every name contains "".
        if (mName == EMPTY) {
            return true;
        }
        // Substring match: filter "inn" passes "Harbor Inn Suites".
        return hotel.getName().toLowerCase(Locale.getDefault()).contains(mName);
    }
}
