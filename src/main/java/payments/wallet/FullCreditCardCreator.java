/*
 * Rebuilds a FullCreditCard from a Parcel and creates arrays of cards for the Parcelable
 * machinery.
 */
package payments.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.payments.data.FullCreditCard;

public final class FullCreditCardCreator implements Parcelable.Creator<FullCreditCard> {
    @Override
    public FullCreditCard createFromParcel(Parcel parcel) {
        // A Parcel carries no field names, so the reads must follow the write order exactly: six
        // strings, two ints, eight strings, one int, two strings. Java evaluates arguments left to
        // right, which keeps this order; one shifted read garbles every later value.
        FullCreditCard card = new FullCreditCard(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readString(), parcel.readString());
        // The final byte is a boolean, and any non-zero value means true.
        card.setHippayAddOnly(parcel.readByte() != 0);
        return card;
    }

    @Override
    public FullCreditCard[] newArray(int size) {
        // The new array holds only nulls, which the caller fills.
        return new FullCreditCard[size];
    }
}
