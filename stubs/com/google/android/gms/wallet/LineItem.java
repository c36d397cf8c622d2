// Stand-in for the old Google Wallet Instant Buy API (com.google.android.gms.wallet, removed from
// play-services-wallet; not served). Billing is not rebuilt: there is no Wallet service here, so no
// wallet is ever returned and every purchase stays unpaid; only a test may make a wallet, from a Parcel.
// LineItem: one item of a cart.
package com.google.android.gms.wallet;

public final class LineItem {
    String currencyCode;
    String description;
    String unitPrice;
    String quantity;
    String totalPrice;
    int role;

    private LineItem() {
    }

    public static Builder newBuilder() {
        return new LineItem().new Builder();
    }

    public final class Builder {
        public Builder setCurrencyCode(String currencyCode) {
            LineItem.this.currencyCode = currencyCode;
            return this;
        }

        public Builder setDescription(String description) {
            LineItem.this.description = description;
            return this;
        }

        public Builder setUnitPrice(String unitPrice) {
            LineItem.this.unitPrice = unitPrice;
            return this;
        }

        public Builder setQuantity(String quantity) {
            LineItem.this.quantity = quantity;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            LineItem.this.totalPrice = totalPrice;
            return this;
        }

        public Builder setRole(int role) {
            LineItem.this.role = role;
            return this;
        }

        public LineItem build() {
            return LineItem.this;
        }
    }
}
