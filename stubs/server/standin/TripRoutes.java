/*
 * Stand-in server (see StandInServer): the user's trip. GET /api/trips/v1 answers one default trip,
 * "trip-<user id>", with what the user's other requests stored in its User lists, and
 * POST /api/recent_searches/v2 clears recent searches.
 *
 * What each User list holds (org.json objects, in the shape this answer gives them; the areas that
 * store them fill them):
 * - recentSearches: one /api/trips/v1 recent_searches item per search the user made:
 *     {id, search_kind "hotel"|"flight"|"car", search_token, last_modified "yyyy-MM-dd'T'HH:mm:ss",
 *      favorited_ids [], cheapest_price? (number), currency? {code, symbol},
 *      state {sorts [], filters {} (hotel) or [] (flight)}, is_search_for_business, search}
 *   with search, for a hotel: {city {display_name, loc "[lon, lat]"}, check_in, check_out ("MMM d yyyy"),
 *     hotel_pax, rooms, is_search_for_business};
 *   for a flight: {tab_iden, cabin, currency {code}, groups [{from_loc, to_loc {short_name, display_name,
 *     user_str, airports []}, date "MMM d yyyy", days [0, 0]}], pax, children, seniors, country,
 *     is_search_for_business};
 *   for a car: the item is CarRecentSearch's own Gson shape.
 *   recordSearch(...) builds and stores one (hotelSearch(...) builds a hotel's search); a search the user
 *   makes again replaces its older item.
 * - favoritedHotels: one favorited_hotels item per saved hotel (favoritedHotel(...) builds it):
 *     {id, trip_id, hotel_id, is_favorited, hotel {id, kind, name, thumbnail_url, city_name, country_code,
 *      location_url "<city code>-<country>", stars, reviews {trustyou {ty_score}}, loc [lon, lat],
 *      nearest_airport {code, latitude, longitude}}}
 * - favoritedItins: {id, trip_id, is_favorited, itin {iden, ...}}.
 * Searches are answered newest first (last_modified), car searches only with include_car=true; saved
 * items newest first, an item whose is_favorited is false left out.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Places.Place;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

final class TripRoutes {
    private final StandInServer s;

    TripRoutes(StandInServer s) {
        this.s = s;
        s.on("GET", "/api/trips/v1", this::trips);
        s.on("POST", "/api/recent_searches/v2", this::clearRecentSearches);
    }

    /** The id of the user's default trip (also the launch answer's default_trip_id). */
    static String tripId(User user) {
        return "trip-" + user.id;
    }

    private Reply trips(Exchange ex) throws Exception {
        User user = s.userOf(ex);
        if (user == null) {
            return Reply.status(403, "no user");
        }
        JSONArray searches = new JSONArray();
        List<JSONObject> recent;
        synchronized (user.recentSearches) {
            recent = new ArrayList<>(user.recentSearches);
        }
        Collections.reverse(recent);
        recent.sort((a, b) -> b.optString("last_modified").compareTo(a.optString("last_modified")));
        for (JSONObject search : recent) {
            if (!"car".equals(search.optString("search_kind")) || "true".equals(ex.param("include_car"))) {
                searches.put(search);
            }
        }
        return Reply.json(new JSONObject().put("trips", new JSONArray().put(new JSONObject()
                .put("id", tripId(user))
                .put("name", "My trip")
                .put("is_default", true)
                .put("recent_searches", searches)
                .put("favorited_hotels", favorited(user.favoritedHotels))
                .put("favorited_itins", favorited(user.favoritedItins)))));
    }

    private static JSONArray favorited(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).optBoolean("is_favorited", true)) {
                    out.put(list.get(i));
                }
            }
        }
        return out;
    }

    /** Clears the listed recent searches (ids comma-separated or a JSON array), else all of search_kind. */
    private Reply clearRecentSearches(Exchange ex) throws Exception {
        User user = s.userOf(ex);
        if (user == null) {
            return Reply.status(403, "no user");
        }
        String ids = ex.param("recent_search_ids");
        List<String> listed = ids == null || ids.isEmpty() ? null
                : Arrays.asList(ids.replaceAll("[\\[\\]\"\\s]", "").split(","));
        String kind = ex.param("search_kind");
        int removed = 0;
        if ("true".equals(ex.param("is_cleared"))) {
            synchronized (user.recentSearches) {
                for (JSONObject search : new ArrayList<>(user.recentSearches)) {
                    boolean hit = listed != null ? listed.contains(search.optString("id"))
                            : kind == null || kind.equals(search.optString("search_kind"));
                    if (hit && user.recentSearches.remove(search)) {
                        removed++;
                    }
                }
            }
        }
        return Reply.json(new JSONObject().put("cleared", removed));
    }

    /**
     * Stores a search the user made as a recentSearches item (newest), in place of an older item with the
     * same token or the same search; `cheapestPrice` (USD) may be null. Returns the item.
     */
    static JSONObject recordSearch(User user, String kind, String token, JSONObject search, Integer cheapestPrice)
            throws Exception {
        JSONObject item = new JSONObject()
                .put("id", "rs-" + Math.abs((kind + search).hashCode()))
                .put("search_kind", kind)
                .put("search_token", token)
                .put("last_modified", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.now()))
                .put("favorited_ids", new JSONArray())
                .put("state", new JSONObject().put("sorts", new JSONArray())
                        .put("filters", "hotel".equals(kind) ? new JSONObject() : new JSONArray()))
                .put("is_search_for_business", search.optBoolean("is_search_for_business"))
                .put("search", search);
        if (cheapestPrice != null) {
            item.put("cheapest_price", cheapestPrice).put("currency", new JSONObject().put("code", "USD").put("symbol", "$"));
        }
        synchronized (user.recentSearches) {
            user.recentSearches.removeIf(old -> old.optString("search_token").equals(token)
                    || old.optString("id").equals(item.optString("id")));
            user.recentSearches.add(item);
        }
        return item;
    }

    /** A hotel recent search's `search` for a city of places.tsv. */
    static JSONObject hotelSearch(Place city, LocalDate checkIn, LocalDate checkOut, int guests, int rooms,
            boolean business) throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM d yyyy", Locale.US);
        return new JSONObject()
                .put("city", new JSONObject().put("display_name", city.name + ", " + city.country)
                        .put("loc", "[" + city.lon + ", " + city.lat + "]"))
                .put("check_in", day.format(checkIn))
                .put("check_out", day.format(checkOut))
                .put("hotel_pax", guests)
                .put("rooms", rooms)
                .put("is_search_for_business", business);
    }

    /** A favorited_hotels item for a hotel of places.tsv, saved into the user's default trip. */
    static JSONObject favoritedHotel(StandInServer s, User user, String favoriteId, Place hotel) throws Exception {
        Place city = s.places.find("city", hotel.cityCode);
        Place airport = s.places.nearest("airport", hotel.lat, hotel.lon);
        JSONObject json = new JSONObject()
                .put("id", hotel.id)
                .put("kind", "hotel")
                .put("name", hotel.name)
                .put("thumbnail_url", s.baseUrl() + "/static/hotels/" + hotel.id + ".jpg")
                .put("city_name", city != null ? city.name : hotel.cityCode)
                .put("country_code", hotel.country)
                .put("location_url", hotel.cityCode + "-" + hotel.country)
                .put("stars", hotel.stars)
                .put("reviews", new JSONObject().put("trustyou",
                        new JSONObject().put("ty_score", Places.score(hotel))))
                .put("loc", new JSONArray().put(hotel.lon).put(hotel.lat));
        if (airport != null) {
            json.put("nearest_airport", new JSONObject().put("code", airport.id)
                    .put("latitude", airport.lat).put("longitude", airport.lon));
        }
        return new JSONObject().put("id", favoriteId).put("trip_id", tripId(user)).put("hotel_id", hotel.id)
                .put("is_favorited", true).put("hotel", json);
    }
}
