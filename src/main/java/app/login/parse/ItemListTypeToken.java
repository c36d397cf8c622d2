package app.login.parse;

import app.calendar.model.WelriRiaLodging;

import java.util.List;

/**
 * Captures the generic type List of WelriRiaLodging for Gson.
 */
public final class ItemListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends WelriRiaLodging>> {
}
