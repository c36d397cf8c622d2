/*
 * Passes when expected occurs at or after the first occurrence of anchor; a value without anchor
 * fails.
 */
package app.util;

public final class ContainsRule extends ValidationRule {
  public final String anchor;
  public final String expected;

  public ContainsRule(int messageId, String anchor, String expected) {
    super(messageId);
    this.anchor = anchor;
    this.expected = expected;
  }

  @Override public boolean validate(String value) {
    int index = value.indexOf(anchor);
    if (index == -1) {
      return false;
    }
    final String after = value.substring(index);
    return after.contains(expected);
  }
}
