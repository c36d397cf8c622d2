package app.login.parse;

import app.calendar.model.WelriRiaLodging;

import java.util.List;

/**
 * Captures the generic type List of WelriRiaLodging for Gson.
 */
public final class ItemListTypeToken extends f.d.f.c.a_2<List<? extends WelriRiaLodging>> {
}
