package app.login.parse;

import app.calendar.model.WelriRiaSegment;

import java.util.List;

/**
 * Captures the generic type List of WelriRiaSegment for Gson.
 */
public final class EntryListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends WelriRiaSegment>> {
}
