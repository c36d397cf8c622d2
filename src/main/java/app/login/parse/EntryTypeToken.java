package app.login.parse;

import app.calendar.model.WelriRiaSegment;

/**
 * Captures the WelriRiaSegment type for Gson deserialization.
 */
public final class EntryTypeToken extends com.google.gson.reflect.TypeToken<WelriRiaSegment> {
}
