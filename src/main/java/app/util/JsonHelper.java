/*
 * Reads a string from a JSONObject and substitutes a fallback for missing or null values.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonHelper {
  /**
   * Returns the string value or a provided default value if it was null
   * */
  public static final String optStringOrDefault(JSONObject json, String key, String fallback) {
    // Each argument must be non-null; the Kotlin checks throw otherwise.
    Intrinsics.checkParameterIsNotNull(json, "json");
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(fallback, "fallback");

    // A missing key, a JSON null and the literal string "null" all count as absent. Any other
    // value, numbers included, comes back from optString in its string form.
    if (json.optString(key).equals("null") || json.isNull(key)) {
      return fallback;
    } else {
      String result = json.optString(key, fallback);
      Intrinsics.checkExpressionValueIsNotNull(result, "json.optString(key, fallback)");
      return result;
    }
  }
}
