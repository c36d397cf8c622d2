package payments.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.payments.data.SimpleCreditCard;

/**
 * Rebuilds a SimpleCreditCard from a parcel, reading the fields in the order writeToParcel wrote
 * them.
 */
public final class WalletCardCreator implements Parcelable.Creator<SimpleCreditCard> {
    @Override
    public SimpleCreditCard createFromParcel(Parcel in) {
        String cardId = in.readString();
        String firstName = in.readString();
        String lastName = in.readString();
        String lastFour = in.readString();
        String cardType = in.readString();
        String cvc = in.readString();
        // The default flag travels as a byte, and any nonzero value reads as true. It is read
        // after the CVC but passed to the constructor before it.
        boolean isDefault = in.readByte() != 0;
        int expMonth = in.readInt();
        int expYear = in.readInt();
        String addressLine1 = in.readString();
        String addressLine2 = in.readString();
        String addressCity = in.readString();
        String addressState = in.readString();
        String addressCountry = in.readString();
        String addressZip = in.readString();
        String token = in.readString();
        String label = in.readString();
        return new SimpleCreditCard(cardId, firstName, lastName, lastFour, cardType, isDefault, cvc,
                expMonth, expYear, addressLine1, addressLine2, addressCity, addressState,
                addressCountry, addressZip, token, label);
    }

    @Override
    public SimpleCreditCard[] newArray(int size) {
        // Parcel calls this when it reads a typed array of cards.
        return new SimpleCreditCard[size];
    }
}
