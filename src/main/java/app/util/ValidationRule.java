/*
 * Base of the form validation rules. It carries the message resource id that a caller shows on
 * failure, and its own validate accepts everything, so only the subclasses reject input. The
 * static factories construct each subclass.
 */
package app.util;

public class ValidationRule {
  public final int messageId;

  public ValidationRule(int messageId) {
    this.messageId = messageId;
  }

  public static ValidationRule multiWordRule(int messageId) {
    return new MultiWordRule(messageId);
  }

  public static ValidationRule notBlankRule(int messageId) {
    return new NotBlankRule(messageId);
  }

  public static ValidationRule digitsOnlyRule(int messageId) {
    return new DigitsOnlyRule(messageId);
  }

  public static ValidationRule minLengthRule(int messageId, int minLength) {
    return new MinLengthRule(messageId, minLength);
  }

  public static ValidationRule creditCardRule(int messageId) {
    return new CreditCardRule(messageId);
  }

  public static ValidationRule lengthRangeRule(int messageId, int minLength, int maxLength) {
    return new LengthRangeRule(messageId, minLength, maxLength);
  }

  public static ValidationRule cardLengthRule(int messageId, int minLength, int maxLength) {
    return new CardLengthRule(messageId, minLength, maxLength);
  }

  /**
   * Takes expected before anchor but passes them to ContainsRule in its constructor order, anchor
   * first, so callers must give expected as the second argument.
   */
  public static ValidationRule containsRule(int messageId, String expected, String anchor) {
    return new ContainsRule(messageId, anchor, expected);
  }

  public int getMessageId() {
    return messageId;
  }

  public boolean validate(String value) {
    return true;
  }
}
