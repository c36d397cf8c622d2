/*
 * Builds the country list by walking four string resource arrays and a fixed list of flag
 * drawables together, pairing their entries by index.
 */
package app.base;

import android.content.Context;

import com.seltedex.android.R;

import java.util.ArrayList;
import java.util.List;

/** Loads the list of countries from resource arrays. */
public final class CountriesKt {

  public static final List<CountryInfo> loadCountries(Context context) {
    ArrayList<CountryInfo> countries = new ArrayList<CountryInfo>();
    String[] countryNames =
        context.getResources().getStringArray(R.array.countries);
    String[] countryCodes =
        context.getResources().getStringArray(R.array.country_codes);
    String[] currencyCodes =
        context.getResources().getStringArray(R.array.currency_codes);
    String[] currencySymbols =
        context.getResources().getStringArray(R.array.currency_symbols);
    // Flags are paired by position, so the resource arrays must list countries in this same order;
    // with eight flags, each array needs exactly eight entries.
    int[] flagResIds =
        new int[] {
          R.drawable.ic_flag_au,
          R.drawable.ic_flag_be,
          R.drawable.ic_flag_ca,
          R.drawable.ic_flag_fr,
          R.drawable.ic_flag_gb,
          R.drawable.ic_flag_ie,
          R.drawable.ic_flag_nl,
          R.drawable.ic_flag_us
        };
    // Any length mismatch returns an empty list rather than a partial one, so adding a country to
    // one array but not the others empties the result.
    if (countryNames.length != countryCodes.length
        || countryCodes.length != currencyCodes.length
        || currencyCodes.length != currencySymbols.length
        || currencySymbols.length != flagResIds.length) {
      return countries;
    } else {
      int i = 0;
      int count = countryNames.length;

      // Index i takes the i-th item of every array; for example, i = 0 pairs the first name, code,
      // currency code and symbol with the first flag.
      while (i < count) {
        String countryName = countryNames[i];
        String countryCode = countryCodes[i];
        String currencyCode = currencyCodes[i];
        String currencySymbol = currencySymbols[i];
        int flagResId = flagResIds[i];
        countries.add(
            new CountryInfo(countryName, countryCode, currencyCode, currencySymbol, flagResId));
        ++i;
      }

      return countries;
    }
  }
}
