/*
 * Both getters treat a missing or empty parameter alike and return the caller's default.
 */
package app.util;

import android.net.Uri;

/**
 * Utils for accessing URL query parameters.
 */
public class UriParams {

    public static int getIntQueryParam(Uri uri, String key, int defaultValue) {
        String paramStr = uri.getQueryParameter(key);
        try {
            // Parse failures, such as "abc" or a number beyond int range, also return the default.
            return com.google.common.base.Strings.isNullOrEmpty(paramStr) ? defaultValue : Integer.parseInt(paramStr);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getStringQueryParam(Uri uri, String key, String defaultValue) {
        String paramStr = uri.getQueryParameter(key);
        return com.google.common.base.Strings.isNullOrEmpty(paramStr) ? defaultValue : paramStr;
    }
}
