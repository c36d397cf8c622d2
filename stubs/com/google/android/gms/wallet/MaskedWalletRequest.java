// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// MaskedWalletRequest: what the merchant asks the wallet for.
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {
    String merchantName;
    boolean phoneNumberRequired;
    boolean shippingAddressRequired;
    String currencyCode;
    String estimatedTotalPrice;
    Cart cart;

    private MaskedWalletRequest() {
    }

    public static Builder newBuilder() {
        return new MaskedWalletRequest().new Builder();
    }

    public final class Builder {
        public Builder setMerchantName(String merchantName) {
            MaskedWalletRequest.this.merchantName = merchantName;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean required) {
            phoneNumberRequired = required;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            shippingAddressRequired = required;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            MaskedWalletRequest.this.currencyCode = currencyCode;
            return this;
        }

        public Builder setEstimatedTotalPrice(String price) {
            estimatedTotalPrice = price;
            return this;
        }

        public Builder setCart(Cart cart) {
            MaskedWalletRequest.this.cart = cart;
            return this;
        }

        public MaskedWalletRequest build() {
            return MaskedWalletRequest.this;
        }
    }
}
