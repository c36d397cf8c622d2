/*
 * Holds the backend scheme and authority, loaded from shared preferences with UrlConstants
 * defaults. It mirrors them into the static UrlConstants base URLs whenever they change, so
 * constructing an instance already rewrites those globals.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.UrlConstants;

import com.seltedex.android.SeltedexApplication;

import com.google.common.base.Strings;

public class ServerSettings {
    private String scheme;
    private String authority;

    public ServerSettings() {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        scheme = prefs.getString("seltedex_scheme_pref", UrlConstants.scheme);
        authority = prefs.getString("seltedex_authority_pref", UrlConstants.host);
        updateBaseUrl();
    }

    public String getAuthority() {
        return authority;
    }

    public String getScheme() {
        return scheme;
    }

    public void reset() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SeltedexApplication.instance).edit();
        editor.remove("seltedex_scheme_pref");
        editor.remove("seltedex_authority_pref");
        // commit writes synchronously, so the keys are gone before the defaults are applied.
        editor.commit();
        setSchemeAndAuthority(UrlConstants.scheme, UrlConstants.host);
    }

    public void save() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SeltedexApplication.instance).edit();
        // Empty or null values are skipped rather than stored, which leaves any previously saved
        // value in place.
        if (!Strings.isNullOrEmpty(scheme)) {
            editor.putString("seltedex_scheme_pref", scheme);
        }
        if (!Strings.isNullOrEmpty(authority)) {
            editor.putString("seltedex_authority_pref", authority);
        }
        editor.commit();
    }

    private void updateBaseUrl() {
        // The base, default and fallback URLs all end up identical.
        UrlConstants.baseUrl = scheme + "://" + authority;
        UrlConstants.defaultBaseUrl = UrlConstants.fallbackBaseUrl = UrlConstants.baseUrl;
    }

    /**
     * Updates memory and the global URLs only; call save to persist.
     */
    public void setSchemeAndAuthority(String scheme, String authority) {
        this.scheme = scheme;
        this.authority = authority;
        updateBaseUrl();
    }

}
