/*
 * Rejects only null and the empty string; a value made only of spaces passes.
 */
package app.util;

public final class NotBlankRule extends ValidationRule {
  public NotBlankRule(int messageId) {
    super(messageId);
  }

  @Override public boolean validate(String value) {
    return !com.google.common.base.Strings.isNullOrEmpty(value);
  }
}
