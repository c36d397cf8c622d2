// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// NotifyTransactionStatusRequest: tells the wallet how a transaction ended.
package com.google.android.gms.wallet;

public final class NotifyTransactionStatusRequest {
    String googleTransactionId;
    int status;

    private NotifyTransactionStatusRequest() {
    }

    public static Builder newBuilder() {
        return new NotifyTransactionStatusRequest().new Builder();
    }

    public final class Builder {
        public Builder setGoogleTransactionId(String id) {
            googleTransactionId = id;
            return this;
        }

        public Builder setStatus(int status) {
            NotifyTransactionStatusRequest.this.status = status;
            return this;
        }

        public NotifyTransactionStatusRequest build() {
            return NotifyTransactionStatusRequest.this;
        }
    }
}
