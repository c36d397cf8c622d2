package app.login.parse;

import app.calendar.model.WelriRiaLodging;

/**
 * Captures the WelriRiaLodging type for Gson deserialization.
 */
public final class ItemTypeToken extends com.google.gson.reflect.TypeToken<WelriRiaLodging> {
}
