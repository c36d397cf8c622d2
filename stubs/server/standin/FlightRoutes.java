/*
 * Stand-in server (see StandInServer): the flight area's paths. The hybrid results page, the searches
 * it makes (kept in the user's recentSearches in the /api/trips/v1 recent_searches item shape), booking
 * redirects, fare alerts (User.alerts) and their graph, notification settings (User.settings).
 * Fares are computed from the route's distance, the dates and the passengers, in the currency of the
 * country the request names.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Places.Place;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

final class FlightRoutes {
    private static final String[] AIRLINES = {"United", "Delta", "JetBlue", "Alaska"};
    private final StandInServer s;
    private final AtomicInteger ids = new AtomicInteger(1);

    FlightRoutes(StandInServer s) {
        this.s = s;
        s.on("GET", "/mobile/hybrid_pages", ex -> Reply.html(PAGE));
        s.on("POST", "/api/flights/search", this::search);
        s.on("POST", "/api/recent_search/flights/v1", ex -> {
            Reply r = search(ex);
            return r.status != 200 ? r : Reply.json(new JSONObject().put("recent_search", new JSONObject(r.body).get("recent_search")));
        });
        s.on("GET", "/api/flights/book", ex -> Reply.status(302, "")
                .header("Location", s.baseUrl() + "/flightbook_stub/" + ex.param("airline") + "?itin=" + ex.param("itin")));
        s.on("GET", "/flightbook_stub/(\\w+)", ex -> Reply.html("<html><body><h1>" + ex.group(1) + "</h1><p>Book itinerary "
                + ex.param("itin") + "</p></body></html>"));
        s.on("GET", "/api/flights/v3/book", this::appToAppLink);
        s.on(null, "/api/favorited_itins/v1", this::favorite);
        s.on("GET", "/api/farealerts/view", ex -> withAccount(ex, u -> alerts(u, ex)));
        s.on("POST", "/api/farealerts/set", ex -> withAccount(ex, u -> setAlert(u, ex)));
        s.on("POST", "/api/farealerts/delete", ex -> withAccount(ex, u -> deleteAlert(u, ex)));
        s.on("GET", "/farealerts/graph", this::graph);
        s.on("GET", "/api/deals/results", this::deals);
        s.on("GET", "/api/deals/cities", ex -> {
            JSONObject cities = new JSONObject();
            for (Place c : s.places.of("city")) {
                cities.put(c.id, city(c));
            }
            return Reply.json(new JSONObject().put("origins", cities).put("destinations", cities));
        });
        s.on(null, "/api/deals/(subscribe|unsubscribe)", this::subscribe);
        s.on("GET", "/api/notifications/v1", ex -> withAccount(ex, this::notifications));
        s.on("POST", "/api/notifications/v1/(deals|farealerts|marketing)/([^/]+)", this::setNotification);
    }

    private interface UserReply {
        Reply reply(User u) throws Exception;
    }

    /** Fare alerts and notification settings are an account's: 403 without a valid token. */
    private Reply withAccount(Exchange ex, UserReply r) throws Exception {
        User u = s.accountOf(ex);
        return u == null ? Reply.json(403, new JSONObject().put("error", "invalid_token")) : r.reply(u);
    }

    /** The page's search: the app's form (from0/to0/date0..., pax, cabin...) → the search and its routings. */
    private Reply search(Exchange ex) throws Exception {
        JSONObject search = new JSONObject().put("tab_iden", "fs" + Long.toString(System.nanoTime() % 1000000007L, 36))
                .put("cabin", orDefault(ex.param("cabin"), "coach"))
                .put("currency", new JSONObject().put("code", StandInServer.currencyOf(ex)[0]))
                .put("pax", num(ex, "pax", 1)).put("children", num(ex, "children", 0))
                .put("seniors", num(ex, "seniors", 0)).put("infants_lap", num(ex, "infants_lap", 0))
                .put("country", orDefault(ex.param("country"), "US"))
                .put("is_search_for_business", "true".equals(ex.param("is_search_for_business")));
        JSONArray groups = new JSONArray();
        SimpleDateFormat medium = new SimpleDateFormat("MMM d yyyy", Locale.US);
        for (int i = 0; ex.param("from" + i) != null; i++) {
            groups.put(new JSONObject().put("from_loc", loc(ex.param("from" + i))).put("to_loc", loc(ex.param("to" + i)))
                    .put("date", medium.format(date(ex.param("date" + i)))).put("days", new JSONArray("[0,0]")));
        }
        if (groups.length() == 0) {
            return Reply.json(400, new JSONObject().put("error", "no_segments"));
        }
        search.put("groups", groups);
        JSONArray legs = new JSONArray();
        double cheapest = 0;
        for (int i = 0; i < groups.length(); i++) {
            JSONArray routings = new JSONArray();
            for (int k = 0; k < AIRLINES.length; k++) {
                double price = Math.round(fare(search, i) * (1 + 0.12 * k));
                routings.put(new JSONObject().put("iden", search.getString("tab_iden") + "-" + i + "-" + k)
                        .put("airline", AIRLINES[k]).put("stops", k % 2).put("depart", (7 + 3 * k) + ":00")
                        .put("price", price));
                if (k == 0) {
                    cheapest += price;
                }
            }
            legs.put(new JSONObject().put("routings", routings));
        }
        User u = s.userOf(ex);
        JSONObject again = u == null ? null : sameSearch(u, search);
        if (again != null) {
            // The same search made again keeps its iden; its newer item replaces the older one.
            search.put("tab_iden", again.getJSONObject("search").getString("tab_iden"));
            u.recentSearches.remove(again);
        }
        JSONObject recent = new JSONObject().put("id", ids.getAndIncrement()).put("search_kind", "flight")
                    .put("search_token", search.getString("tab_iden"))
                    .put("last_modified", stamp("yyyy-MM-dd'T'HH:mm:ss", new Date()))
                    .put("favorited_ids", new JSONArray()).put("cheapest_price", cheapest)
                    .put("currency", new JSONObject().put("code", StandInServer.currencyOf(ex)[0]).put("symbol", StandInServer.currencyOf(ex)[1]))
                    .put("state", new JSONObject().put("sorts", new JSONArray()).put("filters", new JSONArray()))
                    .put("is_search_for_business", search.getBoolean("is_search_for_business")).put("search", search);
        if (u != null) {
            u.recentSearches.add(0, recent);
        }
        return Reply.json(new JSONObject().put("recent_search", recent).put("search", search).put("legs", legs).put("cheapest_price", cheapest)
                .put("date_suggestions", suggestions(search)));
    }

    /** A form date: yyyy-MM-dd (the hybrid page's) or M/d/yy (the app's search service). */
    private static Date date(String text) throws java.text.ParseException {
        return new SimpleDateFormat(text.contains("-") ? "yyyy-MM-dd" : "M/d/yy", Locale.US).parse(text);
    }

    /** For a round trip, the same trip a day or two earlier or later, with its fare. */
    private JSONArray suggestions(JSONObject search) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray groups = search.getJSONArray("groups");
        if (groups.length() != 2) {
            return out;
        }
        SimpleDateFormat medium = new SimpleDateFormat("MMM d yyyy", Locale.US);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int shift : new int[] {-2, -1, 1, 2}) {
            JSONObject moved = new JSONObject(search.toString());
            String[] dates = new String[2];
            for (int i = 0; i < 2; i++) {
                Date d = new Date(medium.parse(groups.getJSONObject(i).getString("date")).getTime() + TimeUnit.DAYS.toMillis(shift));
                moved.getJSONArray("groups").getJSONObject(i).put("date", medium.format(d));
                dates[i] = iso.format(d);
            }
            if (iso.parse(dates[0]).getTime() < System.currentTimeMillis()) {
                continue;
            }
            out.put(new JSONObject().put("departDate", dates[0]).put("returnDate", dates[1])
                    .put("price", Math.round(fare(moved, 0) + fare(moved, 1))));
        }
        return out;
    }

    /** The user's recent item for the same trip (route, dates, travellers, cabin), or null. */
    private static JSONObject sameSearch(User u, JSONObject search) throws Exception {
        JSONObject mine = new JSONObject(search.toString());
        mine.remove("tab_iden");
        synchronized (u.recentSearches) {
            for (JSONObject r : u.recentSearches) {
                JSONObject other = r.optJSONObject("search");
                if (other != null && "flight".equals(r.optString("search_kind"))) {
                    JSONObject theirs = new JSONObject(other.toString());
                    theirs.remove("tab_iden");
                    if (theirs.toString().equals(mine.toString())) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    /** A place of the stand-in's data as the search's from_loc/to_loc. */
    private JSONObject loc(String text) throws Exception {
        Place p = place(text);
        if (p == null) {
            return new JSONObject().put("short_name", text).put("display_name", text).put("user_str", text)
                    .put("airports", new JSONArray().put(text));
        }
        Place city = s.places.find("city", p.cityCode);
        JSONArray airports = new JSONArray();
        for (Place a : s.places.inCity("airport", p.cityCode)) {
            if (p.is("city") || a.id.equals(p.id)) {
                airports.put(a.id);
            }
        }
        return new JSONObject().put("short_name", p.id).put("display_name", p.name)
                .put("user_str", text).put("airports", airports)
                .put("city_obj", new JSONObject().put("name", city != null ? city.name : p.name)
                        .put("state_code", JSONObject.NULL).put("country_code", p.country));
    }

    private Place place(String text) {
        return s.places.named(text);
    }

    /** One leg's fare today, in the search's currency: distance, cabin, passengers, and how soon it leaves. */
    private double fare(JSONObject search, int leg) throws Exception {
        JSONObject g = search.getJSONArray("groups").getJSONObject(leg);
        Place a = place(g.getJSONObject("from_loc").getString("short_name"));
        Place b = place(g.getJSONObject("to_loc").getString("short_name"));
        double km = a != null && b != null ? Places.km(a, b) : 1500;
        String cabin = search.getString("cabin");
        double cabinFactor = cabin.startsWith("first") ? 4.5 : cabin.startsWith("business") ? 3 : cabin.startsWith("premium") ? 1.6 : 1;
        Date date = new SimpleDateFormat("MMM d yyyy", Locale.US).parse(g.getString("date"));
        long daysAhead = Math.max(0, TimeUnit.MILLISECONDS.toDays(date.getTime() - System.currentTimeMillis()));
        double soon = 1 + 0.5 * Math.max(0, 21 - daysAhead) / 21.0;
        double people = search.optInt("pax") + search.optInt("seniors") + 0.75 * search.optInt("children")
                + 0.1 * search.optInt("infants_lap");
        return (40 + 0.09 * km) * cabinFactor * soon * Math.max(1, people)
                * StandInServer.RATES.getOrDefault(search.getJSONObject("currency").getString("code"), 1.0);
    }

    /** A search this user made, by its tab_iden, or null. */
    private static JSONObject searchOf(User u, String iden) {
        synchronized (u.recentSearches) {
            for (JSONObject r : u.recentSearches) {
                JSONObject search = r.optJSONObject("search");
                if (search != null && search.optString("tab_iden").equals(iden)) {
                    return search;
                }
            }
        }
        return null;
    }

    /**
     * The airline app's gateway link for a booking URL (url_type android_a2a): the stand-in's booking
     * redirect for the airline the booking URL's host names (www.united.example: united).
     */
    private Reply appToAppLink(Exchange ex) throws Exception {
        String bookingUrl = ex.param("booking_url");
        String itin = ex.param("itin");
        if (bookingUrl == null || itin == null) {
            return Reply.json(400, new JSONObject().put("error", "missing booking_url or itin"));
        }
        String[] host = java.net.URI.create(bookingUrl).getHost().split("\\.");
        String gateway = s.baseUrl() + "/api/flights/book?airline=" + host[Math.max(0, host.length - 2)] + "&itin=" + itin;
        return Reply.json(new JSONObject().put("itins", new JSONObject().put(itin, new JSONObject()
                .put("booking_urls", new JSONObject().put(bookingUrl, new JSONObject().put("url", gateway).put("url_type", ex.param("url_type")))))));
    }

    private Reply favorite(Exchange ex) throws Exception {
        User u = s.userOf(ex);
        if (u == null) {
            return Reply.json(403, new JSONObject().put("error", "no user"));
        }
        JSONObject fav = new JSONObject().put("id", orDefault(ex.param("favorite_itin_id"), "fi" + ids.getAndIncrement()))
                .put("trip_id", "trip-" + u.id).put("is_favorited", !"false".equals(ex.param("is_favorited")))
                .put("itin", new JSONObject().put("iden", ex.param("itin_id")).put("search_token", ex.param("search_token")));
        u.favoritedItins.removeIf(f -> f.optString("id").equals(fav.optString("id")));
        u.favoritedItins.add(fav);
        return Reply.json(new JSONObject().put("favorited_itin", fav));
    }

    private JSONObject alertOf(User u, String iden) {
        synchronized (u.alerts) {
            for (JSONObject a : u.alerts) {
                if (a.optString("search_iden").equals(iden)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Reply setAlert(User u, Exchange ex) throws Exception {
        String iden = ex.param("search_iden");
        JSONObject search = iden == null ? null : searchOf(u, iden);
        if (search == null) {
            return Reply.json(404, new JSONObject().put("error", "unknown search"));
        }
        JSONObject alert = alertOf(u, iden);
        if (alert == null) {
            alert = new JSONObject().put("id", "fa" + ids.getAndIncrement()).put("search_iden", iden)
                    .put("created", System.currentTimeMillis()).put("search", search);
            u.alerts.add(alert);
        }
        alert.put("via_email", "true".equals(ex.param("via_email"))).put("via_push", "true".equals(ex.param("via_push")))
                .put("tz_offset", ex.param("tz_offset"));
        return Reply.json(new JSONObject().put("alert", view(alert, ex)));
    }

    private Reply deleteAlert(User u, Exchange ex) throws Exception {
        JSONObject alert = alertOf(u, ex.param("search_iden"));
        if (alert == null) {
            return Reply.json(404, new JSONObject().put("error", "no such alert"));
        }
        u.alerts.remove(alert);
        return Reply.json(new JSONObject().put("deleted", ex.param("search_iden")));
    }

    private Reply alerts(User u, Exchange ex) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (u.alerts) {
            for (JSONObject a : u.alerts) {
                out.put(view(a, ex));
            }
        }
        return Reply.json(new JSONObject().put("alerts", out));
    }

    /** An alert as the app reads it: its price now and the price when it was set, in the request's currency. */
    private JSONObject view(JSONObject alert, Exchange ex) throws Exception {
        JSONObject search = new JSONObject(alert.getJSONObject("search").toString());
        search.getJSONObject("currency").put("code", StandInServer.currencyOf(ex)[0]);
        double now = 0;
        for (int i = 0; i < search.getJSONArray("groups").length(); i++) {
            now += fare(search, i);
        }
        now = Math.round(now);
        long created = alert.getLong("created");
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - created);
        double then = Math.round(now / (1 + 0.5 * Math.min(days, 21) / 21.0));
        String when = "yyyy-MM-dd'T'HH:mm:ssZ";
        JSONArray results = new JSONArray()
                .put(new JSONObject().put("when", stamp(when, new Date(created - TimeUnit.DAYS.toMillis(1)))).put("min_price", then))
                .put(new JSONObject().put("when", stamp(when, new Date())).put("min_price", now));
        return new JSONObject().put("id", alert.getString("id")).put("via_email", alert.getBoolean("via_email"))
                .put("via_push", alert.getBoolean("via_push")).put("need_graph", true).put("price", now)
                .put("search", search).put("results", results);
    }

    /**
     * The price graph of an alert (`i`, its search iden) as a BMP image: its prices from left to right,
     * the dearest at the top, `width` x `height` dp at `scale` px a dp, on `bg_color`.
     */
    private Reply graph(Exchange ex) throws Exception {
        JSONObject alert = null;
        for (User u : s.users.values()) {
            alert = alert != null ? alert : alertOf(u, ex.param("i"));
        }
        if (alert == null) {
            return Reply.json(404, new JSONObject().put("error", "no such alert"));
        }
        int w;
        int h;
        double scale;
        int bg;
        try {
            scale = Double.parseDouble(orDefault(ex.param("scale"), "1"));
            w = (int) Math.round(Integer.parseInt(ex.param("width")) * scale);
            h = (int) Math.round(Integer.parseInt(ex.param("height")) * scale);
            bg = Integer.parseInt(orDefault(ex.param("bg_color"), "F0F0F0"), 16);
        } catch (NumberFormatException e) {
            return Reply.json(400, new JSONObject().put("error", "width, height, scale, bg_color"));
        }
        if (w <= 0 || h <= 0) {
            return Reply.json(400, new JSONObject().put("error", "width, height"));
        }
        JSONArray results = view(alert, ex).getJSONArray("results");
        double[] prices = new double[results.length()];
        double min = Double.MAX_VALUE;
        double max = 0;
        for (int i = 0; i < prices.length; i++) {
            prices[i] = results.getJSONObject(i).getDouble("min_price");
            min = Math.min(min, prices[i]);
            max = Math.max(max, prices[i]);
        }
        int rowBytes = (w * 3 + 3) / 4 * 4;
        int size = 54 + rowBytes * h;
        StringBuilder b = new StringBuilder();
        b.append("BM");
        le(b, size, 4);
        le(b, 0, 4);
        le(b, 54, 4);
        le(b, 40, 4);
        le(b, w, 4);
        le(b, h, 4);
        le(b, 1, 2);
        le(b, 24, 2);
        le(b, 0, 4);
        le(b, rowBytes * h, 4);
        le(b, 0, 16);
        double margin = h / 8.0;
        double thick = Math.max(1, scale);
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                // the price at x, between the two prices it falls between; its height from the top
                double at = prices.length < 2 ? 0 : x * (prices.length - 1) / (double) Math.max(1, w - 1);
                int k = Math.min((int) at, prices.length - 1);
                double price = prices.length == 0 ? 0 : k + 1 < prices.length ? prices[k] + (at - k) * (prices[k + 1] - prices[k]) : prices[k];
                double line = max == min ? h / 2.0 : margin + (max - price) / (max - min) * (h - 2 * margin);
                int c = Math.abs(y - line) <= thick ? 0x1B2B4B : bg;
                b.append((char) (c & 0xff)).append((char) ((c >> 8) & 0xff)).append((char) ((c >> 16) & 0xff));
            }
            le(b, 0, rowBytes - w * 3);
        }
        return new Reply(200, b.toString(), "image/bmp");
    }

    private static void le(StringBuilder b, int v, int n) {
        for (int i = 0; i < n; i++) {
            b.append((char) (i < 4 ? (v >> (8 * i)) & 0xff : 0));
        }
    }

    /** A city as the deals parsers read it. */
    private static JSONObject city(Place c) throws Exception {
        String image = "/static/cities/" + c.id.toLowerCase(Locale.US) + ".jpg";
        return new JSONObject().put("city_id", c.id).put("display_name", c.name).put("url_name", c.name.toLowerCase(Locale.US).replace(' ', '-'))
                .put("media", new JSONObject().put("deals_image", image).put("destination_header_image", image).put("images", image));
    }

    /** Deals from a city (city_id, or the one nearest lat/lon): each other city's cheapest trips, best and weekend. */
    private Reply deals(Exchange ex) throws Exception {
        Place from = ex.param("city_id") != null ? s.places.find("city", ex.param("city_id")) : null;
        if (from == null && ex.param("lat") != null) {
            Place here = new Place();
            here.lat = Double.parseDouble(ex.param("lat"));
            here.lon = Double.parseDouble(ex.param("lon"));
            for (Place c : s.places.of("city")) {
                from = from == null || Places.km(here, c) < Places.km(here, from) ? c : from;
            }
        }
        if (from == null) {
            return Reply.json(404, new JSONObject().put("error", "no such city"));
        }
        JSONObject byCategory = new JSONObject();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (String category : new String[] {"best", "weekend"}) {
            JSONArray list = new JSONArray();
            for (Place to : s.places.of("city")) {
                if (to.id.equals(from.id)) {
                    continue;
                }
                JSONArray results = new JSONArray();
                int best = Integer.MAX_VALUE;
                int bestOff = 0;
                for (int week = 3; week <= 7; week++) {
                    // three weeks ahead and more, past the last-minute fares
                    java.time.DayOfWeek day = category.equals("weekend") ? java.time.DayOfWeek.FRIDAY : java.time.DayOfWeek.TUESDAY;
                    java.time.LocalDate out = today.plusWeeks(week).with(java.time.temporal.TemporalAdjusters.nextOrSame(day));
                    int nights = category.equals("weekend") ? 2 : 5;
                    int price = DiscoverRoutes.fare(from, to, out, nights);
                    // what the same trip costs booked next week
                    int expected = DiscoverRoutes.fare(from, to, today.plusDays(7).with(java.time.temporal.TemporalAdjusters.nextOrSame(day)), nights);
                    int off = Math.max(0, 100 - 100 * price / Math.max(1, expected));
                    if (price < best) {
                        best = price;
                        bestOff = off;
                    }
                    results.put(new JSONObject().put("destination_code", to.id).put("origin_code", from.id)
                            .put("percent_off", off).put("departure_date", out.toString()).put("return_date", out.plusDays(nights).toString())
                            .put("price", price).put("expected_price", expected).put("search_url", "/flights/" + from.id + "-to-" + to.id)
                            .put("search_time", today.toString()).put("categories", new JSONArray().put(category))
                            .put("from_city_id", from.id).put("to_city_id", to.id));
                }
                list.put(new JSONObject().put("id", category + "-" + from.id + "-" + to.id).put("category", category)
                        .put("best_percent_off", bestOff).put("best_price", best).put("from_city_id", from.id)
                        .put("to_city_id", to.id).put("results", results));
            }
            byCategory.put(category, list);
        }
        return Reply.json(new JSONObject().put("city", city(from)).put("deals", byCategory));
    }

    /** Deal e-mails for a city: kept in the user's deals settings (what the e-mail settings list). */
    private Reply subscribe(Exchange ex) throws Exception {
        User u = s.userOf(ex);
        Place c = s.places.find("city", ex.param("city_id"));
        if (u == null || c == null) {
            return Reply.json(u == null ? 403 : 404, new JSONObject().put("error", u == null ? "no user" : "no such city"));
        }
        JSONObject deals = u.settings.computeIfAbsent("deals", k -> new JSONObject());
        if (ex.group(1).equals("subscribe")) {
            deals.put(c.id, new JSONObject().put("via_email", true).put("via_push", false)
                    .put("email", ex.param("email")).put("from_city", new JSONObject().put("name", c.name)));
        } else {
            deals.remove(c.id);
        }
        return Reply.json(new JSONObject().put("city_id", c.id).put("subscribed", deals.has(c.id)));
    }

    /** The user's e-mail and push settings: deals and marketing as stored, fare alerts from the alerts. */
    private Reply notifications(User u) throws Exception {
        JSONObject deals = u.settings.computeIfAbsent("deals", k -> new JSONObject());
        JSONObject marketing = u.settings.computeIfAbsent("marketing", k -> newsletter());
        JSONObject farealerts = new JSONObject();
        synchronized (u.alerts) {
            for (JSONObject a : u.alerts) {
                farealerts.put(a.getString("id"), new JSONObject().put("via_email", a.getBoolean("via_email"))
                        .put("via_push", a.getBoolean("via_push")));
            }
        }
        return Reply.json(new JSONObject().put("deals", deals).put("farealerts", farealerts).put("marketing", marketing));
    }

    private static JSONObject newsletter() {
        try {
            return new JSONObject().put("newsletter", new JSONObject().put("via_email", true).put("via_push", false));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One e-mail or push switch, by its type and id. The app sends it as a form body labelled JSON,
     * without a token: the user is the request's (user_id).
     */
    private Reply setNotification(Exchange ex) throws Exception {
        User u = s.userOf(ex);
        if (u == null) {
            return Reply.json(403, new JSONObject().put("error", "no user"));
        }
        String type = ex.group(1);
        String id = ex.group(2);
        for (String pair : ex.body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && !ex.params.containsKey(kv[0])) {
                ex.params.put(kv[0], kv[1]);
            }
        }
        JSONObject entry;
        if (type.equals("farealerts")) {
            entry = null;
            synchronized (u.alerts) {
                for (JSONObject a : u.alerts) {
                    if (a.getString("id").equals(id)) {
                        entry = a;
                    }
                }
            }
        } else {
            JSONObject all = u.settings.computeIfAbsent(type, k -> type.equals("marketing") ? newsletter() : new JSONObject());
            entry = all.optJSONObject(id);
        }
        if (entry == null) {
            return Reply.json(404, new JSONObject().put("error", "no such " + type + " setting"));
        }
        for (String field : new String[] {"via_email", "via_push"}) {
            if (ex.param(field) != null) {
                entry.put(field, "true".equals(ex.param(field)));
            }
        }
        return Reply.json(new JSONObject().put(id, entry));
    }

    private static int num(Exchange ex, String name, int otherwise) {
        try {
            return Integer.parseInt(ex.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String orDefault(String v, String otherwise) {
        return v == null || v.isEmpty() ? otherwise : v;
    }

    private static String stamp(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(d);
    }

    /**
     * The bridge every hybrid page shares (this one and HotelRoutes' hotel and car pages): it sends events to
     * the app's JS interface `seltedex`, makes requests with the headers and user the app hands it, and
     * defines the window.HybridPages functions for those; each page adds its own.
     */
    static final String BRIDGE = String.join("\n",
            "var state = {headers: {}, user: {}};",
            "function send(name, data) { seltedex.handleEvent(name, JSON.stringify({name: name, data: data})); }",
            "function request(method, path, form, done) {",
            "  var x = new XMLHttpRequest(); x.open(method, path);",
            "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');",
            "  for (var h in state.headers) x.setRequestHeader(h, state.headers[h]);",
            "  if (state.user.id) form.user_id = state.user.id;",
            "  var body = Object.keys(form).map(function (k) { return encodeURIComponent(k) + '=' + encodeURIComponent(form[k]); }).join('&');",
            "  x.onload = function () { done(x.status, x.status < 400 ? JSON.parse(x.responseText) : null); }; x.send(body);",
            "}",
            "window.HybridPages = {",
            "  setExtraRequestHeaders: function (h) { state.headers = h || {}; },",
            "  setUserJSON: function (json) {",
            "    try { state.user = (JSON.parse(json) || {}).user || {}; } catch (e) { state.user = {}; }",
            "    if (!state.ready) { state.ready = true; send('USER_UPDATED_INITIAL', {user: state.user}); }",
            "    send('USER_UPDATED', {user: state.user});",
            "  }",
            "};");

    /**
     * The hybrid results page. On the shared bridge it defines the window.HybridPages functions the
     * flight results call: it makes the search the app hands it, lists each leg's routings, and reports
     * the search, the count, the selection and the booking link (to the stand-in itself) back.
     */
    private static final String PAGE = String.join("\n",
            "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>Flights</title></head>",
            "<body><div id='results'>Searching...</div><div id='booking'></div><script>", BRIDGE,
            "Object.assign(state, {selected: [], legs: [], search: null, sort: 'price', filters: {},",
            "  urlTypes: {}, loggedOutAlerts: false, favorite: false});",
            "function render() {",
            "  var leg = state.selected.length, html = '';",
            "  if (leg < state.legs.length) {",
            "    var rs = state.legs[leg].routings.filter(function (r) { return !state.filters.nonstop || r.stops == 0; });",
            "    rs.sort(function (a, b) { return state.sort == 'price' ? a.price - b.price : a.depart.localeCompare(b.depart); });",
            "    rs.forEach(function (r) { html += \"<button onclick=\\\"pick('\" + r.iden + \"')\\\">\" + r.airline + ' ' + r.depart + ' ' + state.search.currency.code + ' ' + r.price + '</button><br>'; });",
            "    send('FLIGHT_RESULTS_NUM_RESULTS_CHANGED', {count: rs.length});",
            "  } else {",
            "    var r = state.legs[0].routings.filter(function (r) { return r.iden == state.selected[0]; })[0];",
            "    html = \"<button onclick='book()'>Book with \" + r.airline + '</button>';",
            "  }",
            "  if (state.search && state.search.groups.length == 2) html += \"<button onclick=\\\"send('FLIGHT_RESULTS_DATE_SUGGESTIONS_MODAL_REQUESTED', {})\\\">Flexible dates</button>\";",
            "  document.getElementById('results').innerHTML = html;",
            "}",
            "function pick(iden) { state.selected.push(iden); send('FLIGHT_RESULTS_ROUTINGS_SELECTED', {selectedRoutingIdens: state.selected}); render(); }",
            "function book() {",
            "  var airline = state.legs[0].routings.filter(function (r) { return r.iden == state.selected[0]; })[0].airline;",
            "  var url = location.origin + '/api/flights/book?airline=' + airline + '&itin=' + state.selected.join(',');",
            "  send('FLIGHT_RESULTS_BOOKING_URL_SELECTED', {url: url, fallbackURL: location.origin + '/flightbook_stub/' + airline + '?itin=' + state.selected.join(',')});",
            "}",
            "Object.assign(window.HybridPages, {",
            "  setPreferredURLTypes: function (types) { state.urlTypes = types; },",
            "  setCanHandleLoggedOutDalneLixRequests: function () { state.loggedOutAlerts = true; },",
            "  showFlightResultsList: function (form) {",
            "    request('POST', '/api/flights/search', form, function (status, answer) {",
            "      if (!answer) { document.getElementById('results').innerHTML = 'No flights found'; return; }",
            "      state.search = answer.search; state.legs = answer.legs; state.selected = [];",
            "      send('FLIGHT_SEARCH_CREATED', {search: answer.search}); render();",
            "      if (answer.date_suggestions.length) send('DATE_SUGGESTIONS_RAW_STATE', JSON.stringify(answer.date_suggestions));",
            "    });",
            "  },",
            "  replaceSelectedRoutingIdens: function (idens) { state.selected = idens || []; if (state.legs.length) render(); },",
            "  setFlightSort: function (name) { state.sort = name; render(); },",
            "  setFlightFilters: function (json) { state.filters = typeof json == 'string' ? JSON.parse(json) : json; render(); },",
            "  setIsActiveItinFavorite: function (on) {",
            "    request(state.favoriteId ? 'PUT' : 'POST', '/api/favorited_itins/v1', {itin_id: state.selected.join(','),",
            "      search_token: state.search.tab_iden, is_favorited: on, favorite_itin_id: state.favoriteId || ''}, function (status, answer) {",
            "      if (answer) state.favoriteId = answer.favorited_itin.id;",
            "      send('FLIGHT_BOOKING_FAVORITE_STATE_UPDATED', {isFavorite: answer ? on : !on});",
            "    });",
            "  },",
            "  showDateSuggestions: function (json) {",
            "    var pairs = typeof json == 'string' ? JSON.parse(json) : (json || []), html = '';",
            "    pairs.forEach(function (p) { html += \"<button onclick='send(\\\"USER_CONFIRMED_NEW_DATES\\\", \" + JSON.stringify(p) + \")'>\" + p.departDate + ' - ' + p.returnDate + ' $' + p.price + '</button><br>'; });",
            "    document.getElementById('results').innerHTML = html;",
            "  },",
            "  addDalneLix: function () {",
            "    if (!state.headers['Access-Token']) { if (state.loggedOutAlerts) send('FLIGHT_RESULTS_FARE_ALERT_REQUESTED_WHILE_LOGGED_OUT', {}); return; }",
            "    request('POST', '/api/farealerts/set', {search_iden: state.search.tab_iden, via_email: false, via_push: true,",
            "      tz_offset: -new Date().getTimezoneOffset()}, function () {});",
            "  }",
            "});",
            "</script></body></html>");
}
