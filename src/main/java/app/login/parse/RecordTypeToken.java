package app.login.parse;

import app.calendar.model.WelriRiaTrip;

/**
 * Captures the WelriRiaTrip type for Gson deserialization.
 */
public final class RecordTypeToken extends com.google.gson.reflect.TypeToken<WelriRiaTrip> {
}
