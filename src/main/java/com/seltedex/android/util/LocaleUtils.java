package com.seltedex.android.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltedex.android.SeltedexApplication;

import java.util.Locale;

/**
 * The unit system of distances, and the country the app works for: the one the user picked in the
 * country or currency setting, else the device locale's country.
 */
public enum LocaleUtils {
    IMPERIAL,
    METRIC;

    private static final String PREF_COUNTRY_CODE = "country_code";

    /** The upper-case ISO country code: the chosen one, else the device's, else "US". */
    public static String getCountryCode() {
        String code = null;
        // The application object may not exist yet; in that case the saved choice is skipped.
        if (SeltedexApplication.instance != null) {
            code = SeltedexApplication.getPrefs().getString(PREF_COUNTRY_CODE, null);
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        if (TextUtils.isEmpty(code)) {
            code = "US";
        }
        // Locale.US keeps the case change fixed whatever the device language, so a lower-case
        // device code still matches the constants in getUnits.
        return code.toUpperCase(Locale.US);
    }

    /** Keeps the country the user chose; null or empty goes back to the device's country. */
    public static void setCountryCode(String countryCode) {
        SharedPreferences.Editor editor = SeltedexApplication.getPrefs().edit();
        if (TextUtils.isEmpty(countryCode)) {
            editor.remove(PREF_COUNTRY_CODE);
        } else {
            editor.putString(PREF_COUNTRY_CODE, countryCode.toUpperCase(Locale.US));
        }
        // apply writes in the background, but a getCountryCode call right afterwards already sees
        // the new value.
        editor.apply();
    }

    /** Miles for the countries that use them (US, Liberia, Myanmar, United Kingdom), else kilometres. */
    public static LocaleUtils getUnits() {
        String code = getCountryCode();
        if ("US".equals(code) || "LR".equals(code) || "MM".equals(code) || "GB".equals(code)) {
            return IMPERIAL;
        }
        return METRIC;
    }
}
