/*
 * Case-conversion helpers and a small polynomial string hash.
 */
package app.util;

import android.text.TextUtils;

import java.util.Locale;

public final class TextFormatUtils {
    /**
     * Performs string title sentence capitalization.
     */
    public static CharSequence toTitleCase(String text) {
        // Lowercases the whole text first and splits on single spaces, so runs of spaces give
        // empty words that are kept: "hELLO  wORLD" becomes "Hello  World".
        String[] w = TextUtils.split(text.toLowerCase(Locale.US), " ");
        for (int i = 0; i < w.length; i++) {
            String word = w[i];
            if (word.length() > 0) {
                word = Character.toTitleCase(word.charAt(0)) + word.substring(1);
            }
            w[i] = word;
        }
        return TextUtils.join(" ", w);
    }

    /**
     * Uppercase just the first letter of the given text.
     */
    public static CharSequence capitalizeFirst(String text) {
        // Everything after the first character is lowercased: "hELLO" gives "Hello", and an empty
        // string gives "".
        return text.length() > 0 ?
                  Character.toUpperCase(text.charAt(0)) + text.substring(1).toLowerCase(Locale.US)
                : "";
    }

    public static int computeHash(String string) {
        // Polynomial hash with a multiplier of 31, seeded with 7.
        int h = 7;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            // Overflow wraps silently; for "a" the result is 7*31 + 97 = 314.
            h = 31*h + string.charAt(i);
        }
        return h;
    }
}
