/*
 * Passes only a non-empty value made entirely of the digits 0 to 9; the "+" requires at least one
 * digit.
 */
package app.util;

public final class DigitsOnlyRule extends ValidationRule {
  public DigitsOnlyRule(int messageId) {
    super(messageId);
  }

  @Override public boolean validate(String value) {
    return value.matches("\\d+");
  }
}
