/* Stand-in server (see StandInServer): the discover area's paths, /api/explore/* and /api/holidays/*.
 * Destinations are the cities of places.tsv other than the origin; prices come from the distance of the
 * route and the dates asked for, in the currency of the country the request names; favourites are kept
 * per user. */
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Places.Place;
import standin.StandInServer.Reply;

final class DiscoverRoutes {
    /** The app's themes (ThemeName) and the cities of places.tsv each one fits. */
    static final String[][] THEMES = {
        {"beach", "Beach", "SFO", "BOS"}, {"ski", "Ski", "CHI"}, {"city", "City", "NYC", "CHI", "LON", "PAR", "SFO"},
        {"romantic", "Romantic", "PAR"}, {"family", "Family", "SFO", "BOS"}, {"adventure", "Outdoors", "SFO"},
        {"culture", "Culture", "LON", "PAR", "NYC"}, {"anywhere", "Anywhere", "SFO", "NYC", "BOS", "CHI", "LON", "PAR"}};

    /** Favourites by user id: discovery id to {discovery_id, discovery_type, via_email, via_push}. */
    final Map<String, Map<String, JSONObject>> favorites = new ConcurrentHashMap<>();
    private final StandInServer s;

    DiscoverRoutes(StandInServer s) {
        this.s = s;
        s.on("GET", "/api/explore/v2/themes/?", ex -> Reply.json(homeThemes(ex, city(ex.param("origin")))));
        s.on("GET", "/api/explore/v1/themes/([a-z]+)", ex -> Reply.json(themeDestinations(ex, ex.group(1),
                firstDay(ex.param("departure_dates")), durations(ex.param("durations")))));
        s.on("GET", "/api/explore/v1/known_dates/themes/([a-z]+)", ex -> {
            LocalDate out = LocalDate.parse(ex.param("departure_dates"));
            int days = (int) ChronoUnit.DAYS.between(out, LocalDate.parse(ex.param("return_dates")));
            return Reply.json(themeDestinations(ex, ex.group(1), out, new int[] {days}));
        });
        s.on("GET", "/api/explore/v1/destinations/([A-Za-z]+)", ex -> {
            Place dest = city(ex.group(1));
            return dest == null ? Reply.status(404, "no such destination") : Reply.json(destinationPage(ex, dest));
        });
        s.on("GET", "/api/explore/v1/fare_calendar", ex -> Reply.json(fareCalendar(ex)));
        s.on("GET", "/api/explore/v1/popular_discoveries", ex -> Reply.json(popular(ex.param("endpoints"))));
        s.on(null, "/api/explore/v1/favorites(?:/([A-Za-z]+))?", this::favorites);
        s.on("GET", "/api/holidays/v1/upcoming", ex -> Reply.json(holidays(
                ex.param("limit") == null ? 10 : Integer.parseInt(ex.param("limit")))));
    }

    // ---- prices

    /** A round trip's fare: by distance, cheaper booked further ahead and mid-week, dearer for long stays. */
    static int fare(Place from, Place to, LocalDate out, int nights) {
        double km = from == null || to == null ? 1000 : Places.km(from, to);
        long ahead = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), out));
        double f = 60 + km * 0.09 + nights * 4 + (ahead < 21 ? 80 : 0);
        DayOfWeek d = out.getDayOfWeek();
        if (d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) {
            f *= 1.15;
        }
        return (int) Math.round(f);
    }

    static int nonstop(int fare) {
        return (int) Math.round(fare * 1.25);
    }

    // ---- places

    Place city(String code) {
        if (code == null) {
            return null;
        }
        Place c = s.places.named(code);
        return c == null || c.is("city") ? c : s.places.find("city", c.cityCode);
    }

    List<Place> destinationsFrom(Place origin, String theme) {
        List<Place> out = new ArrayList<>();
        for (String[] t : THEMES) {
            if (t[0].equals(theme)) {
                for (int i = 2; i < t.length; i++) {
                    Place c = city(t[i]);
                    if (c != null && (origin == null || !c.id.equals(origin.id))) {
                        out.add(c);
                    }
                }
            }
        }
        return out;
    }

    static JSONObject currency(StandInServer.Exchange ex) throws Exception {
        String[] c = StandInServer.currencyOf(ex);
        return new JSONObject().put("symbol", c[1]).put("code", c[0]).put("symbol_len", c[1].length())
                .put("unicode_symbol", c[1]).put("after", false);
    }

    /** Units of the request's currency to the US dollar, in which fare() reckons. */
    static double rate(StandInServer.Exchange ex) {
        return StandInServer.RATES.get(StandInServer.currencyOf(ex)[0]);
    }

    static JSONObject media(String id) throws Exception {
        String base = StandInServer.get().baseUrl() + "/static/cities/" + id.toLowerCase(Locale.US);
        return new JSONObject().put("image", base + ".jpg").put("background_image", base + "_bg.jpg")
                .put("text_image", base + "_text.png").put("thumbnail_image", base + "_thumb.jpg")
                .put("thumbnail_image_2x", base + "_thumb2x.jpg").put("deals_image", base + ".jpg");
    }

    List<String> themesOf(Place city) {
        List<String> out = new ArrayList<>();
        for (String[] t : THEMES) {
            if (Arrays.asList(t).subList(2, t.length).contains(city.id)) {
                out.add(t[0]);
            }
        }
        return out;
    }

    JSONObject destination(Place city) throws Exception {
        JSONArray airports = new JSONArray();
        for (Place a : s.places.inCity("airport", city.id)) {
            airports.put(a.id);
        }
        return new JSONObject().put("id", city.id).put("hotel_city_id", city.id).put("media", media(city.id))
                .put("themes", new JSONArray(themesOf(city))).put("airport_ids", airports).put("city_code", city.id)
                .put("name", city.name);
    }

    JSONObject airport(Place a) throws Exception {
        Place c = city(a.cityCode);
        return new JSONObject().put("id", a.id).put("code", a.id).put("name", a.name).put("city", c.name)
                .put("country_code", a.country).put("state_code", "").put("tz_name", "UTC")
                .put("latitude", a.lat).put("longitude", a.lon);
    }

    JSONObject cityCode(Place c) throws Exception {
        JSONArray airports = new JSONArray();
        for (Place a : s.places.inCity("airport", c.id)) {
            airports.put(a.id);
        }
        return new JSONObject().put("code", c.id).put("id", c.id).put("city_id", c.id).put("display_name", c.name)
                .put("city_name", c.name).put("country_code", c.country)
                .put("latitude", c.lat).put("longitude", c.lon).put("lat", c.lat).put("lon", c.lon)
                .put("airports", airports).put("normalized", c.name.toLowerCase(Locale.US));
    }

    static JSONObject cityJson(Place c) throws Exception {
        return new JSONObject().put("city_id", c.id).put("display_name", c.name)
                .put("url_name", c.name.replace(' ', '-')).put("media", media(c.id));
    }

    // ---- answers

    /** The home's themes for an origin: each theme, its cheapest destination and how many it has. */
    JSONObject homeThemes(StandInServer.Exchange ex, Place origin) throws Exception {
        JSONArray themes = new JSONArray();
        JSONObject examples = new JSONObject();
        JSONObject counts = new JSONObject();
        JSONObject fares = new JSONObject();
        JSONObject dests = new JSONObject();
        LocalDate out = LocalDate.now().plusDays(30);
        for (String[] t : THEMES) {
            List<Place> cities = destinationsFrom(origin, t[0]);
            if (cities.isEmpty()) {
                continue;
            }
            themes.put(new JSONObject().put("name", t[0]).put("display_name", t[1]).put("media", media(t[0])));
            Place cheapest = null;
            for (Place c : cities) {
                int f = (int) Math.round(fare(origin, c, out, 4) * rate(ex));
                fares.put(c.id, f);
                dests.put(c.id, destination(c));
                if (cheapest == null || f < fares.getInt(cheapest.id)) {
                    cheapest = c;
                }
            }
            examples.put(t[0], cheapest.id);
            counts.put(t[0], cities.size());
        }
        return new JSONObject().put("themes", themes).put("example_destinations", examples).put("lowest_fares", fares)
                .put("currency", currency(ex)).put("destinations", dests).put("destination_counts", counts);
    }

    /** A theme's destinations from an origin, priced for the first day and the shortest stay asked. */
    JSONObject themeDestinations(StandInServer.Exchange ex, String theme, LocalDate out, int[] durations)
            throws Exception {
        Place origin = city(ex.param("origin"));
        boolean nonstopOnly = "true".equals(ex.param("nonstop_only"));
        JSONObject airports = new JSONObject();
        JSONObject cities = new JSONObject();
        JSONObject codes = new JSONObject();
        JSONObject dests = new JSONObject();
        JSONObject fares = new JSONObject();
        JSONObject themes = new JSONObject();
        for (Place c : destinationsFrom(origin, theme)) {
            int f = (int) Math.round(fare(origin, c, out, durations.length == 0 ? 4 : durations[0]) * rate(ex));
            fares.put(c.id, nonstopOnly ? nonstop(f) : f);
            dests.put(c.id, destination(c));
            cities.put(c.id, cityJson(c));
            codes.put(c.id, cityCode(c));
            themes.put(c.id, new JSONArray(themesOf(c)));
            for (Place a : s.places.inCity("airport", c.id)) {
                airports.put(a.id, airport(a));
            }
        }
        return new JSONObject().put("airports", airports).put("currency", currency(ex)).put("themes", themes)
                .put("lowest_fares", fares).put("cities", cities).put("city_codes", codes).put("destinations", dests);
    }

    /** One destination's page: its airports, city, themes and fares from the app's default origins. */
    JSONObject destinationPage(StandInServer.Exchange ex, Place dest) throws Exception {
        JSONObject airports = new JSONObject();
        for (Place a : s.places.inCity("airport", dest.id)) {
            airports.put(a.id, airport(a));
        }
        JSONArray lowest = new JSONArray();
        for (Place c : s.places.of("city")) {
            if (!c.id.equals(dest.id)) {
                lowest.put(Math.round(fare(c, dest, LocalDate.now().plusDays(30), 4) * rate(ex)));
            }
        }
        return new JSONObject().put("airports", airports).put("cities", new JSONObject().put(dest.id, cityJson(dest)))
                .put("city_codes", new JSONObject().put(dest.id, cityCode(dest))).put("destination", destination(dest))
                .put("themes", new JSONArray(themesOf(dest))).put("currency", currency(ex)).put("lowest_fare", lowest);
    }

    /** Fares from `departure_date` (yyyy-MM-dd+N: N days on) for stays of 1 to 14 nights. */
    JSONObject fareCalendar(StandInServer.Exchange ex) throws Exception {
        Place origin = city(ex.param("origin"));
        Place dest = city(ex.param("destination"));
        String[] date = ex.param("departure_date").split("\\+");
        LocalDate first = LocalDate.parse(date[0]);
        int range = date.length > 1 ? Integer.parseInt(date[1].trim()) : 186;
        JSONArray results = new JSONArray();
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (int d = 0; d < range && origin != null && dest != null; d++) {
            LocalDate out = first.plusDays(d);
            for (int n = 1; n <= 14; n++) {
                int f = (int) Math.round(fare(origin, dest, out, n) * rate(ex));
                min = Math.min(min, f);
                max = Math.max(max, f);
                results.put(new JSONObject().put("departure_date", out.toString())
                        .put("return_date", out.plusDays(n).toString()).put("lowest_fare", f)
                        .put("nonstop_fare", nonstop(f)).put("lowest_fare_provider", "Stand-in Air")
                        .put("nonstop_fare_provider", "Stand-in Air"));
            }
        }
        // Price bands as percentiles of the fares: the cheapest third, the middle third, the dearest.
        JSONObject buckets = new JSONObject();
        for (int b = 0; b < 3 && min <= max; b++) {
            buckets.put(String.valueOf(b), new JSONObject().put("bottom", 100 * b / 3).put("top", 100 * (b + 1) / 3));
        }
        JSONArray durations = new JSONArray();
        for (int n = 1; n <= 14; n++) {
            durations.put(n);
        }
        return new JSONObject().put("departure_date", first.toString()).put("durations", durations)
                .put("results", results).put("price_buckets", buckets).put("departure_range_days", range)
                .put("currency", currency(ex))
                .put("origin_airports", airportIds(origin)).put("destination_airports", airportIds(dest));
    }

    JSONArray airportIds(Place city) {
        JSONArray out = new JSONArray();
        if (city != null) {
            for (Place a : s.places.inCity("airport", city.id)) {
                out.put(a.id);
            }
        }
        return out;
    }

    /** Popular discoveries: every city (as a city code and a destination) and every theme. */
    JSONObject popular(String endpoints) throws Exception {
        List<String> wanted = Arrays.asList(String.valueOf(endpoints).split(","));
        JSONObject out = new JSONObject();
        JSONArray codes = new JSONArray();
        JSONArray dests = new JSONArray();
        JSONArray themes = new JSONArray();
        for (Place c : s.places.of("city")) {
            codes.put(cityCode(c));
            dests.put(new JSONObject().put("id", c.id).put("display_name", c.name)
                    .put("normalized", c.name.toLowerCase(Locale.US)));
        }
        for (String[] t : THEMES) {
            themes.put(new JSONObject().put("id", t[0]).put("name", t[0]).put("display_name", t[1])
                    .put("media", media(t[0])).put("theme_type", "curated").put("normalized", t[0]));
        }
        for (String e : wanted) {
            out.put(e, e.equals("citycode") ? codes : e.equals("destination") ? dests : e.equals("theme") ? themes
                    : new JSONArray());
        }
        return new JSONObject().put("endpoints", out);
    }

    /** GET lists the signed-in account's favourites (by its Access-Token); POST to /{id} adds one (or changes its e-mail and push), DELETE removes it. */
    Reply favorites(StandInServer.Exchange ex) throws Exception {
        StandInServer.User user = s.accountOf(ex);
        if (user == null) {
            return Reply.status(401, "no user");
        }
        Map<String, JSONObject> mine = favorites.computeIfAbsent(user.id, k -> new ConcurrentHashMap<>());
        String id = ex.groups.group(1);
        if (id != null && ex.method.equals("DELETE")) {
            mine.remove(id);
        } else if (id != null && ex.method.equals("POST")) {
            JSONObject f = mine.getOrDefault(id, new JSONObject().put("discovery_id", id)
                    .put("discovery_type", ex.param("discovery_type")).put("via_email", false).put("via_push", false));
            if (ex.param("via_email") != null) {
                f.put("via_email", Boolean.parseBoolean(ex.param("via_email")));
            }
            if (ex.param("via_push") != null) {
                f.put("via_push", Boolean.parseBoolean(ex.param("via_push")));
            }
            mine.put(id, f);
        } else if (id != null || !ex.method.equals("GET")) {
            return Reply.status(405, "not allowed");
        }
        JSONArray list = new JSONArray();
        JSONObject codes = new JSONObject();
        JSONObject stations = new JSONObject();
        JSONObject dests = new JSONObject();
        JSONObject cities = new JSONObject();
        for (JSONObject f : mine.values()) {
            list.put(f);
            String fid = f.getString("discovery_id");
            Place airport = s.places.find("airport", fid);
            Place c = city(fid);
            if (c == null) {
                continue;
            }
            cities.put(c.id, cityJson(c));
            if (airport != null && !airport.id.equals(c.id)) {
                stations.put(airport.id, airport(airport).put("display_name", airport.name)
                        .put("lat", airport.lat).put("lon", airport.lon).put("city_name", c.name)
                        .put("mode", "airport").put("marketed_city_id", c.id));
            } else {
                codes.put(c.id, cityCode(c));
                dests.put(c.id, new JSONObject().put("id", c.id).put("display_name", c.name));
            }
        }
        return Reply.json(new JSONObject().put("favorites", list).put("city_codes", codes).put("stations", stations)
                .put("destinations", dests).put("cities", cities));
    }

    /** The next `limit` holidays from today, each with the long weekend around it. */
    static JSONObject holidays(int limit) throws Exception {
        List<Object[]> all = new ArrayList<>();
        int year = LocalDate.now().getYear();
        for (int y = year; y <= year + 1; y++) {
            all.add(new Object[] {"New Year's Day", LocalDate.of(y, Month.JANUARY, 1)});
            all.add(new Object[] {"Memorial Day", LocalDate.of(y, Month.MAY, 31).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))});
            all.add(new Object[] {"Independence Day", LocalDate.of(y, Month.JULY, 4)});
            all.add(new Object[] {"Labor Day", LocalDate.of(y, Month.SEPTEMBER, 1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))});
            all.add(new Object[] {"Thanksgiving", LocalDate.of(y, Month.NOVEMBER, 1).with(TemporalAdjusters.dayOfWeekInMonth(4, DayOfWeek.THURSDAY))});
            all.add(new Object[] {"Christmas", LocalDate.of(y, Month.DECEMBER, 25)});
        }
        JSONArray out = new JSONArray();
        for (Object[] h : all) {
            LocalDate d = (LocalDate) h[1];
            if (d.isBefore(LocalDate.now()) || out.length() >= limit) {
                continue;
            }
            LocalDate from = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.FRIDAY));
            LocalDate to = from.plusDays(3).isBefore(d) ? d.plusDays(1) : from.plusDays(3);
            out.put(new JSONObject().put("holiday_name", h[0]).put("date", d.toString())
                    .put("recommended_trip_dates", new JSONObject().put("from", from.toString()).put("to", to.toString())));
        }
        return new JSONObject().put("holidays", out);
    }

    static LocalDate firstDay(String departureDates) {
        // DateUtils2.listMonthDayCounts: "yyyy-MM-dd+N" pieces; the first piece's day starts the range.
        try {
            return LocalDate.parse(departureDates.split("[+,]")[0]);
        } catch (RuntimeException e) {
            return LocalDate.now().plusDays(30);
        }
    }

    static int[] durations(String durations) {
        if (durations == null || durations.isEmpty()) {
            return new int[0];
        }
        return Arrays.stream(durations.split(",")).filter(d -> !d.isEmpty()).mapToInt(Integer::parseInt)
                .filter(d -> d > 0).toArray();
    }
}
