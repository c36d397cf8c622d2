// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// MaskedWallet: the wallet's answer before the full card is handed over.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWallet implements Parcelable {
    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel in) {
            return new MaskedWallet(in);
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };

    private final String googleTransactionId;
    private final String[] paymentDescriptions;

    /**
     * Reads only the id and the string array, in the stub's own parcel layout rather than the one
     * Play services writes.
     */
    private MaskedWallet(Parcel in) {
        googleTransactionId = in.readString();
        paymentDescriptions = in.createStringArray();
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public String[] getPaymentDescriptions() {
        return paymentDescriptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        dest.writeStringArray(paymentDescriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
