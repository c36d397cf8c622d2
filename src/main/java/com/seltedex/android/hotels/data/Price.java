/*
 * Represents an amount in a currency code, fixed once built, with formatting, comparison and
 * Parcelable support. The formatting methods resolve the code to a java.util.Currency through a
 * shared static cache and hand it to the app's formatter. equals is exact on both amount and code,
 * while isRoughlyEquivalentToPrice allows a per-currency tolerance taken from sPriceDifferences.
 */
package com.seltedex.android.hotels.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppDateFormats;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final public class Price implements Parcelable {
	/**
	 * Shared by every instance and filled lazily by getCurrency; no entry is ever removed.
	 */
	public static final Map<String, java.util.Currency> sCurrenciesCache = new HashMap<String, java.util.Currency>();
	/**
	 * Maps a currency code to the tolerance that isRoughlyEquivalentToPrice uses; codes not listed
	 * fall back to the same 1.0.
	 */
	public static final Map<String, Float> sPriceDifferences;
	static {
		Map<String, Float> priceDifferencesTmp = new HashMap<String, Float>();
		priceDifferencesTmp.put("USD", 1.0f);
		priceDifferencesTmp.put("GBP", 1.0f);
		priceDifferencesTmp.put("CAD", 1.0f);
		sPriceDifferences = Collections.unmodifiableMap(priceDifferencesTmp);
	}
	

	public static final String USD = "USD";
	
	public final double mAmount;
	public final String mCode;

	public Price(double amount, String code) {
		super();
		mAmount = amount;
		mCode = code;
	}
	
	private float getMaximumAllowedPriceDifferenceForCurrencyCode(
			String currencyCode
			) {
		if ( sPriceDifferences.containsKey(currencyCode) ) {
			return sPriceDifferences.get(currencyCode);
		} else {
			return 1.0f;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Amounts are compared with ==, so NaN never equals itself, and codes are compared
		// case-sensitively. A null code on the other Price makes the two unequal.
		return o instanceof Price && ((Price) o).getAmount() == getAmount() &&
				((Price) o).getCode() != null &&
				((Price) o).getCode().equals(getCode());
	}

	@Override
	public int hashCode() {
		// 0.0 and -0.0 compare equal with ==, so both hash alike.
		double amount = getAmount() == 0.0 ? 0.0 : getAmount();
		String code = getCode();
		return 31 * Double.valueOf(amount).hashCode() + (code == null ? 0 : code.hashCode());
	}

	public double getAmount() {
		return mAmount;
	}

	public String getCode() {
		return mCode;
	}
	
	public java.util.Currency getCurrency() {
		java.util.Currency currency = sCurrenciesCache.get(mCode);
		
		if (currency == null) {
			// Currency.getInstance throws for null or for a string that is not an ISO 4217 code,
			// so formatting such a Price fails.
			currency = java.util.Currency.getInstance(mCode);
			sCurrenciesCache.put(mCode, currency);
		}
		
		return currency;
	}

	public String getFormatted() {
		return AppDateFormats.formatPrice(getCurrency(), mAmount);
	}
	
	public String getFormattedAbsoluteNoDecimal() {
		return AppDateFormats.formatPriceRounded(getCurrency(), Math.abs(mAmount), false);
	}


	public String getFormattedNoDecimal() {
		return AppDateFormats.formatPriceRounded(getCurrency(), mAmount, false);
	}
	
	public String getFormattedNoDecimalOrFree() {
		return AppDateFormats.formatPriceOrFree(getCurrency(), mAmount);
	}

	public boolean isFree() {
		return mAmount == 0.0;
	}

	public boolean isRoughlyEquivalentToPrice(Price otherPrice) {
		if (!otherPrice.getCode().equalsIgnoreCase(getCode())) {
			return false;
		}
		// Codes must match ignoring case, and the difference must be strictly below the tolerance.
		// With 1.0, amounts of 100.40 and 101.20 differ by 0.80 and match, while 100 and 101
		// differ by exactly 1.0 and do not.
		return Math.abs(otherPrice.getAmount() - getAmount()) < getMaximumAllowedPriceDifferenceForCurrencyCode(
				otherPrice.getCode());
	}
	
	public boolean isValid() {
		return !Double.isNaN(getAmount());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the amount and then the code; the Parcel constructor reads them back in the same
	 * order.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeDouble(mAmount);
		parcel.writeString(mCode);
	}

	public Price(Parcel parcel) {
		this(parcel.readDouble(), parcel.readString());
	}

	public static final Creator<Price> CREATOR = new Creator<Price>() {
		public Price createFromParcel(Parcel parcel) {
			return new Price(parcel);
		}

		public Price[] newArray(int size) {
			return new Price[size];
		}
	};
}
