/*
 * Formats a whole-number price in a given currency, using the device's default locale for symbol
 * placement.
 */
package app.discover.common;

import java.text.NumberFormat;
import java.util.Currency;

public class CurrencyFormatter {
  public static String formatCurrency(String currencyCode, int price) {
    // getInstance throws IllegalArgumentException for a code that is not a known ISO 4217 code.
    Currency currency = Currency.getInstance(currencyCode);
    NumberFormat nf = NumberFormat.getCurrencyInstance();
    nf.setCurrency(currency);
    nf.setMaximumFractionDigits(0);
    return nf.format(price);
  }

  public static String formatCurrency(String currencyCode, double price) {
    // Rounds up before formatting, so 12.01 becomes 13 and -1.5 becomes -1.
    return formatCurrency(currencyCode, (int) Math.ceil(price));
  }
}
