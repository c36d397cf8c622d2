/*
 * Parcelable creator for Currency: createFromParcel delegates to Currency's Parcel constructor,
 * and newArray returns an array of the given size with every slot null.
 */
package app.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.discover.datatypes.Currency;

/**
 * Rebuilds Currency objects from a Parcel.
 */
public final class CurrencyCreator implements Parcelable.Creator<Currency> {

	@Override
	public Currency createFromParcel(Parcel source) {
		return new Currency(source);
	}

	@Override
	public Currency[] newArray(int size) {
		return new Currency[size];
	}
}
