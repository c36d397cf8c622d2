/*
 * Rebuilds a GoogleWallet by passing the Parcel to its own constructor, and creates arrays of
 * wallets for the Parcelable machinery.
 */
package payments.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.payments.data.GoogleWallet;

public final class GoogleWalletCreator implements Parcelable.Creator<GoogleWallet> {
    @Override
    public GoogleWallet createFromParcel(Parcel parcel) {
        return new GoogleWallet(parcel);
    }

    @Override
    public GoogleWallet[] newArray(int size) {
        return new GoogleWallet[size];
    }
}
