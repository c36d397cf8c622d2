package com.seltedex.android.payments.data;

import android.os.Parcelable;

/**
 * A way to pay for a booking: a card typed into the form, a card saved on the account, or a
 * Google Wallet card. The booking screens hand it around as a parcel.
 */
public interface PaymentMethod extends Parcelable {
  /** True for a card whose full number was typed into the form. */
  boolean isManualEntry();

  /** True for a Google Wallet card. */
  boolean isWallet();

  /** True when the user must type the card's CVV before paying. */
  boolean requiresCvv();

  /** True when a payment token is present. */
  boolean hasToken();

  boolean hasValidToken();

  /** True when a CVV is kept for this card id. */
  boolean hasValidCardId();
}
