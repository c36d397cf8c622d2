package app.util;

import java.util.List;

public final class MultiWordRule extends ValidationRule {
  public MultiWordRule(int messageId) {
    super(messageId);
  }

  /**
   * Needs at least two space-separated pieces, and the first and last must not be blank, so a
   * leading or trailing space fails.
   */
  @Override public boolean validate(String value) {
    final List<String> split = f.d.d.a.t.a(" ").a(value);
    if (split.size() <= 1) {
        return false;
    }
    final String firstWord = split.get(0);
    final String lastWord = split.get(split.size() - 1);
    return !(f.d.d.a.w.b(firstWord) || f.d.d.a.w.b(lastWord));
  }
}
