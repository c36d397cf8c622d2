package app.base;

/**
 * Data class that represents information about a given country.
 */
public final class CountryInfo {

  // The name of the country, i.e. "United States"
  public final String countryName;
  // The country code of the country, i.e. "US" for United States
  public final String countryCode;
  // The currency code that the country uses, i.e. "USD" for United States dollars
  public final String currencyCode;
  // The currency symbol that the country uses, i.e. "$" for the United States
  public final String currencySymbol;
  // The flag resource identifier for the country.
  public final int flagResId;

  /** Creates immutable information about countries. */
  public CountryInfo(
      final String countryName,
      final String countryCode,
      final String currencyCode,
      final String currencySymbol,
      final int flagResId) {
    this.countryName = countryName;
    this.countryCode = countryCode;
    this.currencyCode = currencyCode;
    this.currencySymbol = currencySymbol;
    this.flagResId = flagResId;
  }

  /** @return true if $_countryCode equals the country code ignoring case, false otherwise */
  public final boolean matchesCountryCode(String _countryCode) {
    return kotlin.text.StringsKt.equals(countryCode, _countryCode, true);
  }

  public final String getCountryCode() {
    return countryCode;
  }

  public final int getFlagResId() {
    return flagResId;
  }

  public final String getCountryName() {
    return countryName;
  }

  public final String getCurrencyCode() {
    return currencyCode;
  }

  public final String getCurrencySymbol() {
    return currencySymbol;
  }
}
