/*
 * Passes when the value has at least two space-separated parts and neither the first nor the last
 * part is empty.
 */
package app.util;

import java.util.List;

public final class MultiWordRule extends ValidationRule {
  public MultiWordRule(int messageId) {
    super(messageId);
  }

  @Override public boolean validate(String value) {
    // Splitter keeps empty parts: "Ann " gives ["Ann", ""] and fails, while "Ann  Lee" gives
    // ["Ann", "", "Lee"] and passes.
    final List<String> split = com.google.common.base.Splitter.on(" ").splitToList(value);
    if (split.size() <= 1) {
        return false;
    }
    final String firstWord = split.get(0);
    final String lastWord = split.get(split.size() - 1);
    return !(com.google.common.base.Strings.isNullOrEmpty(firstWord) || com.google.common.base.Strings.isNullOrEmpty(lastWord));
  }
}
