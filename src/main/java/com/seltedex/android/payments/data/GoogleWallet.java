/*
 * Card backed by Google Wallet that first holds only a MaskedWallet, used for its description and
 * transaction id. onFullWallet then stores the FullWallet, converts its proxy card and billing
 * address into a FullCreditCard, and sends that card to CreditCardService to be added. The three
 * wallet objects are parceled together in a fixed order. Card id and type are never available and
 * throw, and the CVV can be read only after a FullWallet is set.
 */
package com.seltedex.android.payments.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.ProxyCard;
import com.seltedex.android.hotels.ui.BookActivity;
import com.seltedex.android.payments.CreditCardService;

import com.google.common.base.Joiner;
import payments.wallet.GoogleWalletCreator;

/**
 * Stores the Wallet models in use. We start with the MaskedWallet; once the
 * FullWallet arrives, the FullCreditCard built from it becomes available.
 *
 */
public class GoogleWallet implements CreditCard {
  /**
   * Rebuilds instances from the parcel; the Parcel constructor below reads the same three objects
   * in the order writeToParcel writes them.
   */
  public static final Parcelable.Creator<GoogleWallet> CREATOR =
      new GoogleWalletCreator();

  /** Have masked description and partial PAN, but no full CC info. */
  public MaskedWallet maskedWallet;

  /** Full credit card info obtained. */
  public FullWallet fullWallet;

  /**
   * Converted version of Google Wallet's full wallet into full CC obj
   */
  public FullCreditCard fullCreditCard;

  /**
   * All fields start null, so the description falls back to "Google Wallet" and getTransactionId
   * throws until a wallet is set.
   */
  public GoogleWallet() {
  }

  /**
   * Each object is read with its own class's loader so the Parcel can instantiate it; the order
   * matches writeToParcel.
   */
  public GoogleWallet(Parcel in) {
    maskedWallet = in.readParcelable(MaskedWallet.class.getClassLoader());
    fullWallet = in.readParcelable(FullWallet.class.getClassLoader());
    fullCreditCard = in.readParcelable(FullCreditCard.class.getClassLoader());
  }

  @Override
  public boolean isManualEntry() {
    return false;
  }

  @Override
  public boolean isWallet() {
    return true;
  }

  @Override
  public boolean requiresCvv() {
    return false;
  }

  // True once the FullWallet with its proxy card is available
  @Override
  public boolean hasToken() {
    return fullWallet != null;
  }

  /**
   * A wallet card never reports a valid stored token or card id; those checks apply only to
   * entered cards.
   */
  @Override
  public boolean hasValidToken() {
    return false;
  }

  @Override
  public boolean hasValidCardId() {
    return false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(maskedWallet, flags);
    dest.writeParcelable(fullWallet, flags);
    dest.writeParcelable(fullCreditCard, flags);
  }

  /**
   * The CVV comes from the FullWallet proxy card, so assigning one always throws.
   */
  @Override
  public void setCvv(String cvv) {
    throw new IllegalArgumentException("Trying to set cvv of a google wallet.");
  }

  @Override
  public String getDescription() {
    if (maskedWallet == null) return "Google Wallet";
    // Payment descriptions are joined with single spaces, and null entries are skipped.
    return Joiner.on(" ").skipNulls().join(maskedWallet.getPaymentDescriptions());
  }

  @Override
  public String getCardId() {
    throw new IllegalArgumentException("Trying to get cardId for GoogleWallet card");
  }

  @Override
  public String getType() {
    throw new IllegalArgumentException("Trying to get type for GoogleWallet card");
  }

  public boolean hasMaskedWallet() {
    return maskedWallet != null;
  }

  /**
   * Fails with IllegalStateException until onFullWallet has supplied the FullWallet.
   */
  @Override
  public String getCvv() {
    if (!hasToken()) {
      throw new IllegalStateException(
          "Trying to get cvv without a FullWallet");
    }
    ProxyCard card = fullWallet.getProxyCard();
    return card.getCvn();
  }

  public FullCreditCard getFullCreditCard() {
    return fullCreditCard;
  }

  public FullWallet getFullWallet() {
    return fullWallet;
  }

  /**
   * The FullWallet's id takes precedence over the masked one; with neither set this throws.
   */
  public String getTransactionId() {
    if (fullWallet != null) return fullWallet.getGoogleTransactionId();
    if (maskedWallet != null) return maskedWallet.getGoogleTransactionId();
    throw new IllegalArgumentException(
        "Trying to get google transaction id without masked or full wallet");
  }

  public void setMaskedWallet(MaskedWallet maskedWallet) {
    this.maskedWallet = maskedWallet;
  }

  /**
   * fullWallet must be assigned before buildFullCreditCard, which reads it. The intent is started
   * directly with startService rather than through CreditCardHelper's auth-token path.
   */
  public void onFullWallet(BookActivity activity, FullWallet fullWallet) {
    this.fullWallet = fullWallet;
    this.fullCreditCard = buildFullCreditCard();

    Intent sendToServer = new Intent(activity, CreditCardService.class);
    sendToServer.setAction("com.seltedex.android.payments.ADD_CREDIT_CARD");
    sendToServer.putExtra("hippayAddOnly", true);
    sendToServer.putExtra(
        "extra_creditCardInfo", fullCreditCard);
    activity.startService(sendToServer);
  }

  /**
   * Needs a non-null fullWallet with a proxy card and billing address. Card id and type stay
   * empty, the token stays "" because setNumber clears it, and an expiration month of 3 is stored
   * as "3", which getExpirationMonth later returns as "03".
   */
  public final FullCreditCard buildFullCreditCard() {
    FullCreditCard card = FullCreditCard.create();
    ProxyCard proxyCard = fullWallet.getProxyCard();
    UserAddress address = fullWallet.getBuyerBillingAddress();
    card.setFullName(address.getName());
    card.setNumber(proxyCard.getPan());
    card.setCvv(proxyCard.getCvn());
    card.setExpirationMonth(Integer.toString(proxyCard.getExpirationMonth()));
    card.setExpirationYear(Integer.toString(proxyCard.getExpirationYear()));
    card.setAddressLine1(address.getAddress1());
    card.setAddressLine2(address.getAddress2());
    card.setLocality(address.getLocality());
    card.setAdministrativeArea(address.getAdministrativeArea());
    card.setPostalCode(address.getPostalCode());
    card.setCountryCode(address.getCountryCode());
    card.setPhoneNumber(address.getPhoneNumber());
    card.setHippayAddOnly(true);
    return card;
  }

  /**
   * fullCC must be non-null; the flag is forced true, as in buildFullCreditCard.
   */
  public void setFullCreditCard(FullCreditCard fullCC) {
    this.fullCreditCard = fullCC;
    this.fullCreditCard.setHippayAddOnly(true);
  }
}
