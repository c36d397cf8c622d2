package app.login.parse;

import app.calendar.model.WelriRiaLodging;

/**
 * Captures the WelriRiaLodging type for Gson deserialization.
 */
public final class ItemTypeToken extends f.d.f.c.a_2<WelriRiaLodging> {
}
