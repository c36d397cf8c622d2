/*
 * Stand-in server (see StandInServer): the core area's paths. The launch and its gates (terms, blocking
 * status), experiments, terms of service, tracking, push registrations, messages, basic settings,
 * calendar suggestions, autocomplete and locations.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Places.Place;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

final class CoreRoutes {
    /** The terms' current version: /tos names it, agreeing to it ends needs_tos_pp. */
    static final String TOS_VERSION = "3";
    /** The release the update message names; an app older than it is told to update. */
    static final int LATEST_VERSION_CODE = 2;
    /** Time zone and state of the cities of places.tsv, by city code. */
    private static final Map<String, String[]> ZONES = Map.of(
            "SFO", new String[] {"America/Los_Angeles", "CA"}, "NYC", new String[] {"America/New_York", "NY"},
            "BOS", new String[] {"America/New_York", "MA"}, "CHI", new String[] {"America/Chicago", "IL"},
            "LON", new String[] {"Europe/London", ""}, "PAR", new String[] {"Europe/Paris", ""});
    private static final String[] UTM = {"utm_source", "utm_medium", "utm_keyword", "utm_content", "utm_campaign"};

    private final StandInServer s;

    CoreRoutes(StandInServer s) {
        this.s = s;
        s.on("POST", "/api/launch", this::launch);
        s.on("GET", "/api/mobile_experiments/android", ex -> experiments());
        s.on("GET", "/tos", ex -> Reply.html("<html><body><h1>Terms of Service and Privacy Policy</h1>"
                + "<p>Version " + TOS_VERSION + ".</p></body></html>").header("seltedex-tos-version", TOS_VERSION));
        s.on("POST", "/api/user/agree_tos_pp", this::agreeTos);
        s.on("POST", "/track", this::track);
        s.on("POST", "/api/push/(register|unregister)", this::push);
        s.on("GET", "/api/messages/android", this::messages);
        s.on(null, "/api/user/v1/basic_settings", this::basicSettings);
        s.on("POST", "/api/calendar/v1/suggest_searches", this::suggestSearches);
        s.on("GET", "/api/autocomplete2", this::autocomplete);
        s.on("GET", "/api/location/v1/code", this::locationCode);
        s.on("GET", "/api/location/v1/nearby_airports", this::nearbyAirports);
        s.on("GET", "/api/location/v1/adjacent", this::adjacent);
    }

    /**
     * The signed-in account, else the user the app names (an account or a guest made here), else the
     * device's guest (made on its first launch), with its gates.
     */
    private Reply launch(Exchange ex) throws Exception {
        User user = s.accountOf(ex);
        String userId = ex.param("user_id");
        User known = userId == null ? null : s.users.get(userId);
        if (user == null && known != null && (known.email != null || s.isGuest(userId))) {
            user = known;
        }
        if (user == null) {
            user = s.guestOf(ex.param("android_id") != null ? ex.param("android_id") : String.valueOf(userId));
        }
        JSONObject visit = new JSONObject();
        for (String key : UTM) {
            visit.put(key, ex.param(key) != null ? ex.param(key) : "");
        }
        Reply reply = Reply.json(new JSONObject()
                .put("needs_tos_pp", !user.agreedToTerms)
                .put("user", userJson(user))
                .put("default_trip_id", TripRoutes.tripId(user))
                .put("visit_info", visit));
        if (ex.header("X-Seltedex-Mobile-Visit") == null) {
            reply.header("X-Seltedex-Mobile-Visit", "visit-" + user.id + "-" + s.requests("/api/launch").size());
        }
        return reply;
    }

    /**
     * A user as the launch answer and sign-in give it (DateRangeSource): linked Concur or WelriRia accounts
     * are the user's settings "concur" and "welriria", its home airport the setting "home_airport" {code}.
     */
    static JSONObject userJson(User user) throws Exception {
        JSONObject json = new JSONObject()
                .put("id", user.id)
                .put("first_name", user.firstName)
                .put("last_name", user.lastName)
                .put("has_password", user.password != null)
                .put("blocking_status", user.blockingStatus)
                .put("has_concur_linked", user.settings.containsKey("concur"))
                .put("has_welriria_linked", user.settings.containsKey("welriria"))
                .put("credit_cards", new JSONArray(user.cards));
        if (user.email != null) {
            json.put("email", user.email);
        }
        JSONObject home = user.settings.get("home_airport");
        if (home != null) {
            json.put("home_airport", new JSONArray().put(home.optString("code")));
            json.put("user_set_home_airport", true);
        }
        return json;
    }

    /** The experiments whose flags the app reads, each option with its weight. */
    private static Reply experiments() throws Exception {
        return Reply.json(new JSONObject().put("experiments", new JSONArray()
                .put(experiment("hybrid_hotel_v3", 101, "disabled", 1, "enabled", 0))
                .put(experiment("hide_discovery_flight_deals", 102, "show", 1, "hide", 0))
                .put(experiment("options_away", 103, "hide_options_away", 1, "show_options_away", 0))));
    }

    private static JSONObject experiment(String name, int uniquenum, Object... options) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < options.length; i += 2) {
            list.put(new JSONObject().put("name", options[i]).put("value", options[i + 1]));
        }
        return new JSONObject().put("name", name).put("uniquenum", uniquenum).put("options", list);
    }

    /** Agreeing to the current version ends needs_tos_pp for the user (account or guest). */
    private Reply agreeTos(Exchange ex) throws Exception {
        User user = s.userOf(ex);
        if (user == null || !"true".equals(ex.param("agrees_to_tos_pp"))) {
            return Reply.status(400, "agrees_to_tos_pp");
        }
        user.agreedToTerms = TOS_VERSION.equals(ex.param("version"));
        return Reply.json(new JSONObject().put("agreed", user.agreedToTerms).put("version", TOS_VERSION));
    }

    /** Keeps the events of a /track upload (form data: base64 of a JSON array). */
    private Reply track(Exchange ex) throws Exception {
        String data = ex.param("data");
        if (data == null) {
            return Reply.status(400, "data");
        }
        JSONArray events = new JSONArray(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
        for (int i = 0; i < events.length(); i++) {
            s.tracked.add(events.getJSONObject(i));
        }
        return Reply.json(new JSONObject().put("tracked", events.length()));
    }

    /** Keeps (register) or drops (unregister) a device's push token. */
    private Reply push(Exchange ex) throws Exception {
        String device = ex.param("device_id");
        if (device == null || device.isEmpty()) {
            return Reply.status(400, "device_id");
        }
        if ("register".equals(ex.group(1))) {
            String token = ex.param("push_token");
            if (token == null || token.isEmpty()) {
                return Reply.status(400, "push_token");
            }
            s.pushTokens.put(device, token);
        } else {
            s.pushTokens.remove(device);
        }
        return Reply.json(new JSONObject().put("device_id", device).put("registered", s.pushTokens.containsKey(device)));
    }

    /** The update message, in the request's language, for the releases before the latest. */
    private Reply messages(Exchange ex) throws Exception {
        String text = "fr".equals(ex.param("language"))
                ? "Une nouvelle version de Seltedex est disponible."
                : "A new version of Seltedex is available. Update to get the latest features.";
        JSONArray messages = new JSONArray();
        for (int code = 1; code < LATEST_VERSION_CODE; code++) {
            messages.put(new JSONObject().put("version_code", code).put("message", text));
        }
        return Reply.json(new JSONObject().put("messages", messages));
    }

    /** Stores the settings sent as query parameters (home_airport among them) and answers them all. */
    private Reply basicSettings(Exchange ex) throws Exception {
        User user = s.userOf(ex);
        if (user == null) {
            return Reply.status(403, "no user");
        }
        JSONObject settings = user.settings.computeIfAbsent("basic_settings", k -> new JSONObject());
        for (Map.Entry<String, String> e : ex.params.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith("utm_") && !List.of("user_id", "language", "country", "api_debug").contains(key)) {
                settings.put(key, e.getValue());
            }
        }
        String home = settings.optString("home_airport", null);
        if (home != null) {
            user.settings.put("home_airport", new JSONObject().put("code", home));
        }
        return Reply.json(new JSONObject().put("settings", settings));
    }

    /**
     * Groups the posted calendar events by the city of their location (places.tsv) and by dates that
     * follow each other, and suggests for each group a hotel stay from the day before the first event to the
     * last one's day and, from the user's home airport, flights on those days.
     */
    private Reply suggestSearches(Exchange ex) throws Exception {
        User user = s.userOf(ex);
        JSONArray events = new JSONObject(ex.body).optJSONArray("events");
        Map<String, List<JSONObject>> byCity = new LinkedHashMap<>();
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; events != null && i < events.length(); i++) {
            sorted.add(events.getJSONObject(i));
        }
        sorted.sort((a, b) -> start(a).compareTo(start(b)));
        JSONArray groups = new JSONArray();
        for (JSONObject event : sorted) {
            JSONObject location = event.optJSONObject("location");
            Place city = location == null ? null : cityIn(location.optString("raw_location"));
            if (city == null || "canceled".equalsIgnoreCase(event.optString("status"))) {
                continue;
            }
            List<JSONObject> group = byCity.get(city.id);
            if (group != null && !start(event).isAfter(end(group.get(group.size() - 1)).plusDays(1))) {
                group.add(event);
                continue;
            }
            if (group != null) {
                groups.put(group(user, s.places.find("city", city.id), group));
            }
            group = new ArrayList<>();
            group.add(event);
            byCity.put(city.id, group);
        }
        for (Map.Entry<String, List<JSONObject>> e : byCity.entrySet()) {
            groups.put(group(user, s.places.find("city", e.getKey()), e.getValue()));
        }
        return Reply.json(new JSONObject().put("event_groups", groups));
    }

    private JSONObject group(User user, Place city, List<JSONObject> events) throws Exception {
        LocalDate in = start(events.get(0)).minusDays(1);
        LocalDate out = in.plusDays(1);
        for (JSONObject e : events) {
            out = end(e).isAfter(out) ? end(e) : out;
        }
        JSONObject group = new JSONObject().put("title", "Trip to " + city.name).put("events", new JSONArray(events))
                .put("hotel_search", new JSONObject().put("search_link", s.baseUrl() + "/hotels?where="
                        + city.name.replace(' ', '+') + "&check_in=" + in + "&check_out=" + out));
        JSONObject home = user == null ? null : user.settings.get("home_airport");
        if (home != null && !city.id.equals(cityOfAirport(home.optString("code")))) {
            group.put("flight_search", new JSONObject().put("search_link", s.baseUrl() + "/flights?from="
                    + home.optString("code") + "&to=" + city.id + "&depart=" + in + "&return=" + out));
        }
        return group;
    }

    private String cityOfAirport(String code) {
        Place airport = s.places.find("airport", code);
        return airport != null ? airport.cityCode : code;
    }

    /** The city of places.tsv a free-text location names (by city name or airport code), or null. */
    private Place cityIn(String text) {
        String lower = " " + text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ") + " ";
        for (Place p : s.places.all) {
            if ((p.is("city") || p.is("airport")) && (lower.contains(" " + p.name.toLowerCase(Locale.US) + " ")
                    || lower.contains(" " + p.id.toLowerCase(Locale.US) + " "))) {
                return s.places.find("city", p.cityCode);
            }
        }
        return null;
    }

    private static LocalDate start(JSONObject event) {
        return day(event.optJSONObject("extent"), "start");
    }

    private static LocalDate end(JSONObject event) {
        LocalDate end = day(event.optJSONObject("extent"), "end");
        return end != null ? end : start(event);
    }

    private static LocalDate day(JSONObject extent, String key) {
        String value = extent == null ? "" : extent.optString(key);
        if (value.isEmpty()) {
            return "start".equals(key) ? LocalDate.MAX : null;
        }
        return value.length() <= 10 ? LocalDate.parse(value) : OffsetDateTime.parse(value).toLocalDate();
    }

    /** Cities and airports of places.tsv matching q, in each requested endpoint's array (empty when none). */
    private Reply autocomplete(Exchange ex) throws Exception {
        String q = ex.param("q") == null ? "" : ex.param("q");
        JSONObject endpoints = new JSONObject();
        String requested = ex.param("endpoints");
        for (String endpoint : (requested == null || requested.isEmpty() ? "citycode,station,city" : requested).split(",")) {
            JSONArray items = new JSONArray();
            if (!q.trim().isEmpty()) {
                switch (endpoint) {
                    case "citycode":
                        for (Place city : cities(q)) {
                            // named as the flight form's parser reads a city's airports: "CHI - Chicago (ORD)"
                            List<String> codes = new ArrayList<>();
                            for (Place airport : s.places.inCity("airport", city.id)) {
                                codes.add(airport.id);
                            }
                            items.put(cityCodeJson(city).put("id", city.id).put("city_id", city.id)
                                    .put("display_name", city.id + " - " + city.name + " (" + String.join(", ", codes) + ")")
                                    .put("lat", city.lat).put("lon", city.lon).put("normalized", city.name.toLowerCase(Locale.US)));
                        }
                        break;
                    case "station":
                    case "airport":
                        for (Place airport : endpoint.equals("airport") ? airports(q) : s.places.match("airport", q)) {
                            // named as the app's suggestion rows read an airport: "CODE - Name - City"
                            items.put(airportJson(airport).put("display_name", airport.id + " - " + airport.name + " - " + cityName(airport))
                                    .put("city_name", cityName(airport)).put("mode", "airport").put("local_city_id", airport.cityCode).put("marketed_city_id", airport.cityCode)
                                    .put("lat", airport.lat).put("lon", airport.lon).put("normalized", airport.name.toLowerCase(Locale.US)));
                        }
                        break;
                    case "city":
                    case "destination":
                        for (Place city : cities(q)) {
                            if (endpoint.equals("city") && requested != null && requested.contains("citycode")) {
                                continue; // given once, under citycode
                            }
                            items.put(new JSONObject().put("id", city.id).put("city_id", city.id)
                                    .put("display_name", city.name + ", " + city.country).put("country_code", city.country)
                                    .put("lat", city.lat).put("lon", city.lon).put("normalized", city.name.toLowerCase(Locale.US)));
                        }
                        break;
                    case "theme":
                        for (String[] t : DiscoverRoutes.THEMES) {
                            if ((" " + t[1]).toLowerCase(Locale.US).contains(" " + q.trim().toLowerCase(Locale.US))) {
                                items.put(new JSONObject().put("id", t[0]).put("name", t[0]).put("display_name", t[1])
                                        .put("media", DiscoverRoutes.media(t[0])).put("theme_type", "curated").put("normalized", t[0]));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            endpoints.put(endpoint, items);
        }
        return Reply.json(new JSONObject().put("q", q).put("endpoints", endpoints));
    }

    /** Cities matching q by their name or code, or by one of their airports. */
    private List<Place> cities(String q) {
        List<Place> out = new ArrayList<>(s.places.match("city", q));
        for (Place airport : s.places.match("airport", q)) {
            Place city = s.places.find("city", airport.cityCode);
            if (city != null && !out.contains(city)) {
                out.add(city);
            }
        }
        return out;
    }

    /** Airports matching q by their name or code, or by their city's. */
    private List<Place> airports(String q) {
        List<Place> out = new ArrayList<>(s.places.match("airport", q));
        for (Place city : s.places.match("city", q)) {
            for (Place airport : s.places.inCity("airport", city.id)) {
                if (!out.contains(airport)) {
                    out.add(airport);
                }
            }
        }
        return out;
    }

    /** The airports and city codes a location string names (a code, or a city or airport name). */
    private Reply locationCode(Exchange ex) throws Exception {
        JSONObject airports = new JSONObject();
        JSONObject cityCodes = new JSONObject();
        String q = ex.param("loc_str") == null ? "" : ex.param("loc_str").trim();
        if (!q.isEmpty()) {
            for (Place city : cities(q)) {
                cityCodes.put(city.id, cityCodeJson(city));
                if (s.places.find("airport", q) == null) {
                    for (Place airport : s.places.inCity("airport", city.id)) {
                        airports.put(airport.id, airportJson(airport));
                    }
                }
            }
            Place airport = s.places.find("airport", q);
            if (airport != null) {
                airports.put(airport.id, airportJson(airport));
            }
        }
        return Reply.json(new JSONObject().put("airports", airports).put("city_codes", cityCodes));
    }

    /** The airports within 150 km of the posted location (`location` = {latitude, longitude}), nearest first. */
    private Reply nearbyAirports(Exchange ex) throws Exception {
        JSONObject location = new JSONObject(ex.param("location") == null ? "{}" : ex.param("location"));
        if (!location.has("latitude") || !location.has("longitude")) {
            return Reply.status(400, "location");
        }
        JSONArray airports = new JSONArray();
        JSONObject cityCodes = new JSONObject();
        for (Place airport : s.places.near("airport", location.getDouble("latitude"), location.getDouble("longitude"), 150)) {
            airports.put(airportJson(airport));
            Place city = s.places.find("city", airport.cityCode);
            if (city != null) {
                cityCodes.put(city.id, cityCodeJson(city));
            }
        }
        return Reply.json(new JSONObject().put("airports", airports).put("city_codes", cityCodes));
    }

    /** The airports and city codes near an airport (`airport`) or a city (`city_code`). */
    private Reply adjacent(Exchange ex) throws Exception {
        String code = ex.param("airport") != null ? ex.param("airport") : ex.param("city_code");
        Place at = ex.param("airport") != null ? s.places.find("airport", code) : s.places.find("city", code);
        if (at == null) {
            return Reply.status(404, "unknown location " + code);
        }
        JSONObject airports = new JSONObject();
        JSONObject cityCodes = new JSONObject();
        for (Place airport : s.places.near("airport", at.lat, at.lon, 150)) {
            airports.put(airport.id, airportJson(airport).put("iden", airport.id).put("city_id", airport.cityCode).put("mode", "airport"));
            Place city = s.places.find("city", airport.cityCode);
            if (city != null) {
                cityCodes.put(city.id, cityCodeJson(city).put("id", city.id).put("city_id", city.id)
                        .put("lat", city.lat).put("lon", city.lon));
            }
        }
        return Reply.json(new JSONObject().put("airports", airports).put("city_codes", cityCodes));
    }

    private String cityName(Place p) {
        Place city = s.places.find("city", p.cityCode);
        return city != null ? city.name : p.cityCode;
    }

    /** An airport of places.tsv as the app's Airport reads it. */
    JSONObject airportJson(Place airport) throws Exception {
        String[] zone = ZONES.getOrDefault(airport.cityCode, new String[] {"UTC", ""});
        return new JSONObject().put("id", airport.id).put("code", airport.id).put("name", airport.name)
                .put("city", cityName(airport)).put("country_code", airport.country).put("state_code", zone[1])
                .put("tz_name", zone[0]).put("latitude", airport.lat).put("longitude", airport.lon);
    }

    /** A city of places.tsv as the app's CityCode reads it. */
    JSONObject cityCodeJson(Place city) throws Exception {
        JSONArray airports = new JSONArray();
        for (Place airport : s.places.inCity("airport", city.id)) {
            airports.put(airport.id);
        }
        String[] zone = ZONES.getOrDefault(city.id, new String[] {"UTC", ""});
        return new JSONObject().put("code", city.id).put("display_name", city.name + ", " + city.country)
                .put("city_name", city.name).put("country_code", city.country).put("state_code", zone[1].isEmpty() ? null : zone[1])
                .put("latitude", city.lat).put("longitude", city.lon).put("airports", airports);
    }
}
