/*
 * String helpers: null-safe emptiness checks, fixed wrappers, joining and a shared quoting
 * function.
 */
package app.util;

public final class StringUtils {
  /**
   * A shared QuoteFormatter instance; the field is not final, so any caller can replace it.
   */
  public static com.google.common.base.Function<String, String> QUOTE_FORMATTER = new QuoteFormatter();

  /** The separator of lines in messages; one character, "\n". */
  public static final String LINE_SEPARATOR = "\n";

  /**
   * Null and empty both count as having no length.
   */
  public static boolean hasLength(CharSequence text) {
    return text != null && text.length() > 0;
  }

  public static boolean isEmpty(CharSequence text) {
    return !hasLength(text);
  }

  public static String wrapWithDoubleSpaces(String input) {
    return "  " + input + "  ";
  }

  public static String wrapWithSpaces(String input) {
    return " " + input + " ";
  }

  public static String wrapInParens(String input) {
    return "(" + input + ")";
  }

  public static String concatAll(String... strings) {
    return joinWith("", strings);
  }

  /**
   * Appends the joiner after every element, then cuts the last one off. ("-", "a", "b") gives
   * "a-b", no elements give "", and a null element appears as "null".
   */
  public static String joinWith(String joiner, String... strings) {
    final StringBuilder builder = new StringBuilder();
    for (String string : strings) {
      builder.append(string);
      builder.append(joiner);
    }
    if (builder.length() > 0) {
      builder.setLength(builder.length() - joiner.length());
    }
    return builder.toString();
  }
}
