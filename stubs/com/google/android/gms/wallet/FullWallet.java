// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// FullWallet: the card and billing address of a transaction.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class FullWallet implements Parcelable {
    public static final Creator<FullWallet> CREATOR = new Creator<FullWallet>() {
        @Override
        public FullWallet createFromParcel(Parcel in) {
            return new FullWallet(in);
        }

        @Override
        public FullWallet[] newArray(int size) {
            return new FullWallet[size];
        }
    };

    private final String googleTransactionId;
    private final ProxyCard proxyCard;
    private final UserAddress buyerBillingAddress;

    /**
     * Reads the transaction id, the card's four fields and then the address, in the order
     * writeToParcel writes them. This is the stub's own layout and not the one Play services uses.
     */
    private FullWallet(Parcel in) {
        googleTransactionId = in.readString();
        proxyCard = new ProxyCard(in);
        buyerBillingAddress = UserAddress.CREATOR.createFromParcel(in);
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public ProxyCard getProxyCard() {
        return proxyCard;
    }

    public UserAddress getBuyerBillingAddress() {
        return buyerBillingAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        proxyCard.writeTo(dest);
        buyerBillingAddress.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
