/*
 * Wraps the input in double quotes without escaping any quotes inside it; a null input becomes
 * "null" in quotes.
 */
package app.util;

public final class QuoteFormatter implements com.google.common.base.Function<String, String> {
  @Override public String apply(String input) {
    return String.format("\"%s\"", input);
  }
}
