/*
 * Passes when the value's digits pass CreditCardHelper's Luhn check; every non-digit is removed
 * first, so spaces and dashes are ignored.
 */
package app.util;

import com.seltedex.android.payments.data.CreditCardHelper;

public final class CreditCardRule extends ValidationRule {
  public CreditCardRule(int messageId) {
    super(messageId);
  }

  @Override public boolean validate(String value) {
    return CreditCardHelper.passesLuhnCheck(CreditCardHelper.stripNonDigits(value));
  }
}
