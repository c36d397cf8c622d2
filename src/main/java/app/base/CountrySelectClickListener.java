package app.base;

import android.view.View;

import com.seltedex.android.util.LocaleUtils;

/**
 * The on click listener that allows the user to select a country by clicking in the currency
 * selection list.
 */
public final class CountrySelectClickListener implements View.OnClickListener {

  public final CountryInfo country;
  public final CurrencyAdapter host;

  /**
   * Stores the chosen code, then closes the screen so the caller sees the new country.
   */
  @Override
  public final void onClick(View it) {
    LocaleUtils.setCountryCode(country.getCountryCode());
    host.activity.finish();
  }

  public CountrySelectClickListener(CurrencyAdapter host, CountryInfo country) {
    this.host = host;
    this.country = country;
  }
}
