/*
 * Passes when the value has at least minLength UTF-16 characters; a minLength of 0 lets the empty
 * string pass.
 */
package app.util;

public final class MinLengthRule extends ValidationRule {
  public final int minLength;

  public MinLengthRule(int messageId, int minLength) {
    super(messageId);
    this.minLength = minLength;
  }

  @Override public boolean validate(String value) {
    return value.length() >= minLength;
  }
}
