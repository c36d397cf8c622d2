/*
 * Payment method contract for cards: description, identifier, type and settable CVV.
 */
package com.seltedex.android.payments.data;

public interface CreditCard extends PaymentMethod {
  String getDescription();
  String getCardId();
  String getType();
  String getCvv();
  void setCvv(String cvv);
}
