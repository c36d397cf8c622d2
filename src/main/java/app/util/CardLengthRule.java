/*
 * Passes a card number when its digit count, after every non-digit is stripped, lies within
 * minLength to maxLength inclusive.
 */
package app.util;

import com.seltedex.android.payments.data.CreditCardHelper;

public final class CardLengthRule extends ValidationRule {
  public final int minLength;
  public final int maxLength;

  public CardLengthRule(int messageId, int minLength, int maxLength) {
    super(messageId);
    this.minLength = minLength;
    this.maxLength = maxLength;
  }

  @Override public boolean validate(String value) {
    final String hacked = CreditCardHelper.stripNonDigits(value);
    // For example, "1234-5678 90" strips to 10 digits and passes a range of 8 to 12.
    return hacked.length() >= minLength && hacked.length() <= maxLength;
  }
}
