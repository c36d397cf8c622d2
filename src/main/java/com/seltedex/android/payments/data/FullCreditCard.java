/*
 * Mutable card model with public fields, filled either by the field-wise constructor or by
 * setters, and passed between components as a Parcelable. writeToParcel emits the fields in a
 * fixed order, and CREATOR must read them back in that same order. Setting the number wipes the
 * token, so a token has to be set after the number. Missing expiration parts become "-1" through
 * setExpiration, and the month is zero-padded when read. The description pairs the normalized card
 * type with the last four digits.
 */
package com.seltedex.android.payments.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seltedex.android.payments.CreditCardService;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import payments.wallet.FullCreditCardCreator;

import java.util.List;

/**
 * Model for a credit card that contains full CC info.
 *
 */
public class FullCreditCard implements CreditCard {
  /**
   * Parcelable requires this static CREATOR; it rebuilds instances from the sequence written by
   * writeToParcel, so the two must agree on field order and types.
   */
  public static final Parcelable.Creator<FullCreditCard> CREATOR = new FullCreditCardCreator();

  /**
   * Not taken by either constructor, so it stays false unless setHippayAddOnly is called; it is
   * parceled last as a single byte, 1 for true.
   */
  public boolean hippayAddOnly;
  public int ownerId;

  public String phoneNumber;

  public String firstName;
  public String lastName;
  public String number;
  public String cardId;
  public String cvv;
  public String type;
  /**
   * Both constructors overwrite these initializers, and the no-arg one stores empty strings, so
   * "-1" appears only when setExpiration finds a part missing.
   */
  public String expirationMonth = "-1";
  public String expirationYear  = "-1";

  public String addressLine1;
  public String addressLine2;
  public String locality;
  public String administrativeArea;
  public String postalCode;
  public String countryCode;

  public String token;

  public int billingId;
  public int billingType;


  @Override
  public boolean isManualEntry() {
    return true;
  }

  @Override
  public boolean isWallet() {
    return false;
  }

  @Override
  public boolean requiresCvv() {
    return false;
  }

  /**
   * Both token checks are true only for a non-null, non-empty token, so they always agree.
   */
  @Override
  public boolean hasToken() {
    return !TextUtils.isEmpty(token);
  }

  @Override
  public boolean hasValidToken() {
    return !Strings.isNullOrEmpty(token);
  }

  /**
   * Validity is judged by the CVV that CreditCardService.getCvv returns for this card id, not by
   * the local cvv field.
   */
  @Override
  public boolean hasValidCardId() {
    return !Strings.isNullOrEmpty(CreditCardService.getCvv(getCardId()));
  }

  public FullCreditCard(
      String firstName, String lastName, String number, String cardId, String cvv,
      String type, int billingId, int billingType, String expirationMonth,
      String expirationYear, String addressLine1, String addressLine2,
      String locality, String administrativeArea, String postalCode,
      String countryCode, int ownerId, String phoneNumber, String token) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.number = number;
    this.cardId = cardId;
    this.cvv = cvv;
    this.type = type;
    this.billingId = billingId;
    this.billingType = billingType;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.locality = locality;
    this.administrativeArea = administrativeArea;
    this.postalCode = postalCode;
    this.countryCode = countryCode;
    this.ownerId = ownerId;
    this.phoneNumber = phoneNumber;
    this.token = token;
  }

  /**
   * Text fields start as empty strings and the int fields start at -1.
   */
  public FullCreditCard() {
    this("", "", "", "", "", "", -1, -1, "", "", "", "", "", "", "", "", -1, "", "");
  }

  public static FullCreditCard create() {
    return new FullCreditCard();
  }

  public void setHippayAddOnly(boolean hippayAddOnly) {
    this.hippayAddOnly = hippayAddOnly;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Clearing the token means a new number never keeps a token issued for an older one;
   * toFullCreditCard sets the token after the number for this reason.
   */
  public void setNumber(String number) {
    this.number = number;
    this.token = "";
  }

  /**
   * Number must be non-null; "4111111111111111" gives "1111", and anything shorter than four
   * characters gives "".
   */
  public String getLastFour() {
    return getNumber().length() > 3
        ? getNumber().substring((getNumber().length()) - 4)
        : "";
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  @Override
  public void setCvv(String cvv) {
    this.cvv = cvv;
  }

  @Override
  public String getCardId() {
    return cardId;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setExpirationMonth(String month) {
    this.expirationMonth = month;
  }

  public void setExpirationYear(String year) {
    this.expirationYear = year;
  }

  /**
   * "12/25" gives month "12" and year "2025"; "12/" gives month "12" and year "-1" because split
   * drops trailing empties; text with no slash sets both to "-1".
   */
  public void setExpiration(String expiration) {
    boolean monthSet = false, yearSet = false;
    if (expiration.contains("/")) {
      String[] dates = expiration.split("/");
      if (dates.length > 0) {
        setExpirationMonth(dates[0]);
        monthSet = true;
      }
      if (dates.length > 1) {
        setExpirationYear("20" + dates[1]);
        yearSet = true;
      }

    }
    if (!monthSet) setExpirationMonth("-1");
    if (!yearSet) setExpirationYear("-1");
  }

  public void setAddressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
  }

  public void setAddressLine2(String addressLine2) {
    this.addressLine2 = addressLine2;
  }

  public void setLocality(String locality) {
    this.locality = locality;
  }

  public void setAdministrativeArea(String area) {
    this.administrativeArea = area;
  }

  public void setPostalCode(String zipCode) {
    this.postalCode = zipCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public String getCvv() {
    return cvv;
  }

  @Override
  public String getType() {
    return type;
  }

  /**
   * "5" becomes "05"; "12", "-1" and "" are returned unchanged.
   */
  public String getExpirationMonth() {
    if (expirationMonth.length() == 1) {
      return "0" + expirationMonth;
    }
    return expirationMonth;
  }

  public String getExpirationYear() {
    return expirationYear;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getNumber() {
    return number;
  }

  public String getAddressLine1() {
    return addressLine1;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public String getLocality() {
    return locality;
  }

  public String getAdministrativeArea() {
    return administrativeArea;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getToken() {
    return token;
  }

  /**
   * The last space-separated piece becomes the last name and the rest the first name: "Mary Ann
   * Smith" gives "Mary Ann" and "Smith", and "Cher" gives "Cher" and "".
   */
  public void setFullName(String fullName) {
    List<String> names = Splitter.on(" ").splitToList(fullName);
    String newFirstName = names.isEmpty() ? "" : names.size() == 1 ?
        names.get(0) : Joiner.on(" ").join(names.subList(0, names.size() - 1));
    String newLastName = names.size() < 2 ? "" : names.get(names.size() - 1);
    this.setFirstName(newFirstName);
    this.setLastName(newLastName);
  }

  /**
   * skipNulls drops only null parts, so empty strings still get a separator: "" and "Smith" give "
   * Smith".
   */
  public String getFullName() {
    return Joiner.on(" ").skipNulls().join(firstName, lastName);
  }

  public void setPhoneNumber(String phoneNumber) {
   this.phoneNumber = phoneNumber;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This order (strings, then billing ints, expiration, address, ownerId, phone, token, flag byte)
   * is the wire format CREATOR reads; any change must be made on both sides.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(number);
    dest.writeString(cardId);
    dest.writeString(cvv);
    dest.writeString(type);

    dest.writeInt(billingId);
    dest.writeInt(billingType);

    dest.writeString(expirationMonth);
    dest.writeString(expirationYear);

    dest.writeString(addressLine1);
    dest.writeString(addressLine2);
    dest.writeString(locality);
    dest.writeString(administrativeArea);
    dest.writeString(postalCode);
    dest.writeString(countryCode);

    dest.writeInt(ownerId);
    dest.writeString(phoneNumber);

    dest.writeString(token);

    dest.writeByte((byte)(hippayAddOnly ?  1 : 0));
  }

  /**
   * A Visa-type card gives the upper-cased CardType.VISA name, a space and the last four digits;
   * unrecognized types pass through unchanged.
   */
  @Override
  public String getDescription() {
    return CreditCardHelper.normalizeCardType(getType()) + " " + getLastFour();
  }
}
