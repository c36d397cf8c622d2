// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// ProxyCard: the card a full wallet pays with.
package com.google.android.gms.wallet;

import android.os.Parcel;

public final class ProxyCard {
    private final String pan;
    private final String cvn;
    private final int expirationMonth;
    private final int expirationYear;

    /**
     * Read only inside a FullWallet parcel, in the order writeTo writes. The real ProxyCard is
     * Parcelable on its own.
     */
    ProxyCard(Parcel in) {
        pan = in.readString();
        cvn = in.readString();
        expirationMonth = in.readInt();
        expirationYear = in.readInt();
    }

    void writeTo(Parcel dest) {
        dest.writeString(pan);
        dest.writeString(cvn);
        dest.writeInt(expirationMonth);
        dest.writeInt(expirationYear);
    }

    public String getPan() {
        return pan;
    }

    public String getCvn() {
        return cvn;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }
}
