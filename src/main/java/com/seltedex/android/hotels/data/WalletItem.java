/*
 * Holds the hotel name, night count and price amounts for one booking and formats them for
 * display.
 */
package com.seltedex.android.hotels.data;

import android.content.Context;
import android.content.res.Resources;

import com.seltedex.android.R;

import com.google.common.base.Joiner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class WalletItem {

    final public String mHotelName;
    final public int mNights;
    final public double mRoomPrice;
    final public double mTaxes;
    final public double mTotalPrice;

    public WalletItem(String hotelName, int nights, double roomPrice, double taxes, double totalPrice) {
        mHotelName = hotelName;
        mNights = nights;
        mRoomPrice = roomPrice;
        mTaxes = taxes;
        mTotalPrice = totalPrice;
    }

    /**
     * Joins the hotel name and the plural nights string with ": "; mNights both picks the plural
     * form and fills its format argument.
     */
    public String getDescription(Context context) {
		Resources res = context.getResources();
        final String nightsString = res.getQuantityString(R.plurals.room_price_nights,
                                                          mNights, mNights);
        return Joiner.on(": ").join(mHotelName, nightsString);
    }

    /**
     * A shared formatter gives at most two decimals with trailing zeros dropped and a dot
     * separator whatever the device locale. So 100.0 gives "100", 12.5 gives "12.5" and 3.14159
     * gives "3.14".
     */
    public final static DecimalFormat sDecimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    public String getRoomPriceString() {
        return sDecimalFormat.format(mRoomPrice);
    }

    public String getTaxesString() {
        return sDecimalFormat.format(mTaxes);
    }

    public String getTotalPriceString() {
        return sDecimalFormat.format(mTotalPrice);
    }
}
