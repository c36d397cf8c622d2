/*
 * Passes when the value's length in UTF-16 characters lies within minLength to maxLength
 * inclusive; unlike CardLengthRule, nothing is stripped first.
 */
package app.util;

public final class LengthRangeRule extends ValidationRule {
  public final int minLength;
  public final int maxLength;

  public LengthRangeRule(int messageIds, int minLength, int maxLength) {
    super(messageIds);
    this.minLength = minLength;
    this.maxLength = maxLength;
  }

  @Override public boolean validate(String value) {
    return value.length() >= minLength && value.length() <= maxLength;
  }
}
