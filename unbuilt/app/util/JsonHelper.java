package app.util;

import j.e.b.i_2;

import org.json.JSONObject;

public final class JsonHelper {
  /**
   * Returns the string value or a provided default value if it was null
   * */
  public static final String optStringOrDefault(JSONObject json, String key, String fallback) {
    i_2.b(json, "json");
    i_2.b(key, "key");
    i_2.b(fallback, "fallback");

    // Treats both a JSON null and the literal text "null" as missing, so callers never get the
    // string "null" back.
    if (json.optString(key).equals("null") || json.isNull(key)) {
      return fallback;
    } else {
      String result = json.optString(key, fallback);
      i_2.a(result, "json.optString(key, fallback)");
      return result;
    }
  }
}
