package app.login.parse;

import app.calendar.model.WelriRiaTrip;

import java.util.List;

/**
 * Captures the generic type List of WelriRiaTrip for Gson.
 */
public final class RecordListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends WelriRiaTrip>> {
}
