/*
 * Stand-in server (see StandInServer): the hotel area's paths. Hotels are the places.tsv rows of kind
 * hotel; prices are computed from the hotel's stars and id, the nights between the dates, the guests and
 * the rooms, in the currency of the country the request names; reviews and badges from its stars, id and review
 * categories; bookings, favourites, hotel searches and the
 * partner bookings reported for Concur are kept per
 * user; partner pages and receipts are computed from the stay and the booking. The hybrid hotel and car
 * pages make the search the app hands them (as FlightRoutes' page does).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Places.Place;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

/**
 * Registers the hotel, booking, favourite, Concur and hybrid-page routes on the shared
 * StandInServer in its constructor, and answers each one from the places table and from per-user
 * state. Dates are reduced to UTC epoch days by day(). Every price comes from nightly(), scaled by
 * the requested currency's rate and multiplied by 1.12 for the taxed figures. The caller is found
 * by owner(): the Access-Token header is mapped through s.tokens, and without it the server's
 * userOf decides. Bookings are put at the front of the user's list, where cancel and receipt later
 * find them by id. The hotels page chains make_search, properties and search/results, in that
 * order.
 */
final class HotelRoutes {
    static final String[] AMENS = {"Pool", "Fitness Center", "Restaurant", "Free Breakfast", "Spa"};
    private final StandInServer s;

    HotelRoutes(StandInServer s) {
        this.s = s;
        s.on("POST", "/api/hotel/v4/make_search", this::makeSearch);
        s.on("GET", "/api/hotel/v4/properties", this::properties);
        s.on("POST", "/api/hotel/v3/search/results", this::searchResults);
        s.on("POST", "/api/hotel2/basic_info", ex -> hotelsAnswer(ex.param("ids").replaceAll("[\\[\\]\" ]", "").split(",")));
        s.on("GET", "/api/hotel2/info", ex -> hotelsAnswer(ex.param("id")));
        s.on("GET", "/api/hotel2/stays", this::stays);
        s.on(null, "/api/hotel/v3/stays", this::staysV3);
        s.on("GET", "/api/hotel2/media/(\\w+)/(\\d+)", ex -> solid(num(ex, "size", 200), num(ex, "size", 200), hotel(ex.group(1)).id, "png"));
        s.on("GET", "/api/hotel2/booking_options", this::bookingOptions);
        s.on("GET", "/api/bookings", ex -> bookingsAnswer(owner(ex)));
        s.on("POST", "/api/bookings", this::book);
        s.on("POST", "/api/bookings/(\\w+)/cancel", this::cancel);
        s.on("POST", "/api/favorited_hotels/v1", this::favorite);
        s.on("PUT", "/api/favorited_hotels/v1", this::favorite);
        s.on("POST", "/api/concur/hotel/booking", this::concurBooking);
        s.on("GET", "/hotelbook_stub/(\\d+)/(\\w+)", this::partnerPage);
        s.on("GET", "/hotelbook_stub/", this::reviewsPage);
        s.on("GET", "/bookings/(\\w+)/receipt", this::receipt);
        s.on("GET", "/mobile/hybrid_pages/hotels", ex -> Reply.html(HOTELS_PAGE));
        s.on("GET", "/mobile/hybrid_pages/cars", ex -> Reply.html(CARS_PAGE));
        s.on("GET", "/carbook_stub/(\\w+)/(\\w+)", ex -> Reply.html("<html><body><h1>" + ex.group(2) + " car at "
                + ex.group(1) + ", returned at " + ex.param("dropoff_airport") + "</h1><p>" + ex.param("pickup_date") + " to " + ex.param("dropoff_date") + ": $" + ex.param("total")
                + "</p></body></html>"));
        s.on("GET", "/static/(hotels|cities)/[^/]+\\.(png|jpg)", ex -> solid(48, 48, ex.path, ex.group(2)));
        // The card icons of the app's payment table (GoodToKnowView); any other name finds no route (404).
        s.on("GET", "/static/mobile/payment/(amex|discover|dinersclub|mastercard|visa)2x\\.png", ex -> solid(48, 48, ex.path, "png"));
    }

    private User owner(Exchange ex) {
        String token = ex.header("Access-Token");
        String id = token != null ? s.tokens.get(token) : null;
        return id != null ? s.users.computeIfAbsent(id, User::new) : s.userOf(ex);
    }

    // ---- prices and dates

    static long day(String text) {
        if (text == null || text.isEmpty()) {
            return System.currentTimeMillis() / 86400000L;
        }
        if (text.matches("\\d{9,}")) {
            return Long.parseLong(text) / 86400000L;
        }
        if (text.matches("[A-Z][a-z]{2} \\d{2}")) {
            // the app's hybrid search ("MMM dd", no year): the next such day
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
            java.time.LocalDate next = java.time.MonthDay.parse(text, java.time.format.DateTimeFormatter.ofPattern("MMM dd", Locale.US)).atYear(today.getYear());
            return (next.isBefore(today) ? next.plusYears(1) : next).toEpochDay();
        }
        for (String f : new String[] {"yyyy-MM-dd", "MM/dd/yy", "MM/dd/yyyy", "MMM d yyyy"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                fmt.setLenient(false);
                return fmt.parse(text).getTime() / 86400000L;
            } catch (Exception ignored) {
                // next format
            }
        }
        return System.currentTimeMillis() / 86400000L;
    }

    static String iso(long day) {
        return format(day, "yyyy-MM-dd");
    }

    static String format(long day, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(new Date(day * 86400000L));
    }

    static int nightly(Place h, int guests, int rooms) {
        int perRoom = 60 + h.stars * 35 + (int) (Long.parseLong(h.id) % 7) * 5;
        int extraGuests = Math.max(0, guests - 2 * Math.max(1, rooms));
        return perRoom * Math.max(1, rooms) + 15 * extraGuests;
    }

    static int nights(Exchange ex) {
        return (int) Math.max(1, day(ex.param("check_out")) - day(ex.param("check_in")));
    }

    static int num(Exchange ex, String name, int def) {
        String v = ex.param(name);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Place hotel(String id) {
        Place p = s.places.find("hotel", id);
        if (p == null) {
            throw new IllegalArgumentException("no hotel " + id);
        }
        return p;
    }

    /** The city (by code or name) a search's `where` names, or null. */
    Place city(String where) {
        if (where == null) {
            return null;
        }
        if (where.matches("-?[\\d.]+,\\s*-?[\\d.]+")) {
            String[] ll = where.split(",");
            return s.places.nearest("city", Double.parseDouble(ll[0]), Double.parseDouble(ll[1].trim()));
        }
        String first = where.split(",")[0].trim();
        Place c = s.places.find("city", first);
        if (c == null && !s.places.match("city", first).isEmpty()) {
            c = s.places.match("city", first).get(0);
        }
        return c;
    }

    // ---- hotels

    JSONObject hotelJson(Place h) throws Exception {
        Place city = s.places.find("city", h.cityCode);
        int n = Integer.parseInt(h.id);
        double score = Places.score(h);
        JSONArray categories = new JSONArray();
        String[] names = {"Location", "Room", "Value for money", "Service", "Vibe", "Food"};
        for (int i = 0; i < names.length; i++) {
            int of100 = (int) Math.min(100, Math.round(score * 20) + (n + i * 3) % 9 - 4);
            String word = of100 >= 80 ? "great" : of100 >= 60 ? "good" : "fair";
            categories.put(new JSONObject().put("category_name", names[i]).put("score", of100)
                    .put("summary_sentence", names[i] + " is " + word + ".").put("summary_sentence_list", new JSONArray()
                            .put(new JSONObject().put("sentiment", of100 >= 60 ? "pos" : "neu").put("text", names[i] + " is " + word + "."))));
        }
        // Badges: the hotel's rank in its city, then each of (up to) two categories scoring 90 or more; none without those.
        JSONArray badges = new JSONArray();
        for (int i = 0; i < names.length && badges.length() < 3; i++) {
            int of100 = categories.getJSONObject(i).getInt("score");
            if (of100 >= 90) {
                if (badges.length() == 0) {
                    badges.put(new JSONObject().put("badge_data", new JSONObject().put("popularity", 101 - Math.round(score * 20))));
                }
                badges.put(new JSONObject().put("badge_data", new JSONObject().put("popularity", 101 - of100).put("category_name", names[i])));
            }
        }
        JSONObject trustyou = new JSONObject().put("count", 40 + n % 200).put("ty_score", score).put("mean", score)
                .put("tops_flops", new JSONObject().put("category_list", categories).put("badge_list", badges)
                        .put("good_to_know_list", new JSONArray()));
        JSONArray images = new JSONArray();
        for (int i = 0; i < 3; i++) {
            images.put(new JSONObject().put("url", "/api/hotel2/media/" + h.id + "/" + i));
        }
        return new JSONObject().put("id", h.id).put("name", h.name).put("kind", "hotel").put("img_count", 3)
                .put("loc", new JSONArray().put(h.lon).put(h.lat)).put("chains", new JSONArray()).put("stars", h.stars)
                .put("base_ecstasy", 5.0 + h.stars).put("property_types", new JSONArray().put("hotel"))
                .put("reviews", reviews(h, city != null ? city.name : h.cityCode, categories).put("trustyou", trustyou).put("provider", "trustyou"))
                .put("mandatory_fees", new JSONObject()).put("optional_fees", new JSONObject())
                .put("payment_methods_list", new JSONArray().put("Visa").put("MasterCard"))
                .put("phone", "+1 555 01" + h.id).put("address", n % 100 + " Main Street")
                .put("city_name", city != null ? city.name : h.cityCode).put("country", h.country)
                .put("amens", (1 << (h.stars % AMENS.length)) | 1).put("has_wifi", true)
                .put("description", h.name + ": a " + h.stars + "-star hotel in " + (city != null ? city.name : h.cityCode) + ".")
                .put("check_in_time", "15:00").put("check_out_time", "11:00").put("number_of_rooms", 50 + n % 150)
                .put("thumbnail_url", "/api/hotel2/media/" + h.id + "/0").put("full_images", images)
                .put("city_id", h.cityCode).put("country_code", h.country);
    }

    /**
     * A hotel's expert and user reviews (4 and 5 stars) and Airbnb reviews (`content` and `date`; even ids), from its
     * name, city and review categories; each review is dated some days before today, the newest first.
     */
    static JSONObject reviews(Place h, String where, JSONArray categories) throws Exception {
        int n = Integer.parseInt(h.id);
        JSONObject reviews = new JSONObject();
        JSONArray expert = new JSONArray();
        JSONArray users = new JSONArray();
        JSONArray rentals = new JSONArray();
        for (int i = 0; i < 2; i++) {
            JSONObject about = categories.getJSONObject((n + i * 2) % categories.length());
            String author = "Guest " + (char) ('A' + (n + i * 7) % 26) + ".";
            String created = format(day(null) - 2 - n % 20 - i * 9, "yyyy-MM-dd'T'HH:mm:ss");
            expert.put(new JSONObject().put("publication_name", where + (i == 0 ? " Guide" : " Weekly"))
                    .put("extract", h.name + " is a " + h.stars + "-star hotel in " + where + ". " + about.getString("summary_sentence"))
                    .put("advice", i == 0 ? "Check-in is from 15:00, check-out by 11:00." : null));
            users.put(new JSONObject().put("author", author).put("created", created).put("recommended", about.getInt("score") >= 80)
                    .put("review_text", "Stayed " + (1 + (n + i) % 4) + " nights. " + about.getString("summary_sentence")));
            rentals.put(new JSONObject().put("author", author).put("contentsummary", "Stayed " + (1 + (n + i) % 4) + " nights in "
                    + where + ". " + about.getString("summary_sentence")));
            if (i == 0 && n % 2 == 0) {
                reviews.put("date", created);
            }
        }
        if (h.stars >= 4) {
            reviews.put("tripexpert", new JSONObject().put("content", new JSONObject().put("reviews", expert)))
                    .put("seltedex", new JSONObject().put("content", users));
        }
        return n % 2 == 0 ? reviews.put("content", rentals) : reviews;
    }

    Reply hotelsAnswer(String... ids) throws Exception {
        JSONArray hotels = new JSONArray();
        for (String id : ids) {
            if (!id.isEmpty()) {
                hotels.put(hotelJson(hotel(id)));
            }
        }
        return Reply.json(new JSONObject().put("hotels", hotels).put("amens", new JSONArray(AMENS))
                .put("currency", currency()));
    }

    static JSONObject currency() throws Exception {
        return new JSONObject().put("code", "USD").put("symbol", "$");
    }

    Reply makeSearch(Exchange ex) throws Exception {
        Place city = city(ex.param("where"));
        if (city == null) {
            return Reply.json(400, new JSONObject().put("error", "unknown_location").put("friendly_message", "Unknown location"));
        }
        String token = "hs" + Long.toHexString(System.nanoTime());
        JSONArray center = new JSONArray().put(city.lon).put(city.lat);
        JSONObject search = new JSONObject().put("map_center", center).put("search_token", token)
                .put("city", new JSONObject().put("city_id", city.id).put("city_name", city.name).put("display_name", city.name)
                        .put("country_code", city.country).put("loc", "[" + city.lon + ", " + city.lat + "]"))
                .put("check_in", format(day(ex.param("check_in")), "MMM dd yyyy")).put("check_out", format(day(ex.param("check_out")), "MMM dd yyyy"))
                .put("hotel_pax", num(ex, "guests", 2)).put("rooms", num(ex, "rooms", 1))
                .put("is_search_for_business", Boolean.parseBoolean(ex.param("is_search_for_business")));
        User u = owner(ex);
        if (u != null) {
            TripRoutes.recordSearch(u, "hotel", token, TripRoutes.hotelSearch(city,
                    java.time.LocalDate.ofEpochDay(day(ex.param("check_in"))), java.time.LocalDate.ofEpochDay(day(ex.param("check_out"))),
                    num(ex, "guests", 2), num(ex, "rooms", 1), Boolean.parseBoolean(ex.param("is_search_for_business"))), null);
        }
        return Reply.json(new JSONObject().put("search", search));
    }

    Reply properties(Exchange ex) throws Exception {
        Place city = city(ex.param("where"));
        JSONObject hotels = new JSONObject();
        if (city != null) {
            for (Place h : s.places.inCity("hotel", city.id)) {
                String name = ex.param("name");
                if (name != null && !h.name.toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    continue;
                }
                JSONObject j = hotelJson(h);
                j.put("amenities", new JSONArray().put(AMENS[0]).put(h.stars >= 4 ? "Spa or Sauna" : "Free Breakfast")).put("nearest_pois", new JSONArray()
                        .put(new JSONObject().put("name", city.name + " center").put("distance", Places.km(city, h) * 1000)));
                hotels.put(h.id, j);
            }
        }
        return Reply.json(new JSONObject().put("hotels", hotels).put("currency", currency()).put("total_hotels", hotels.length()));
    }

    JSONObject stay(Place h, Exchange ex, String provider) throws Exception {
        int guests = num(ex, "guests", num(ex, "pax", 2));
        int rooms = num(ex, "rooms", 1);
        int nights = nights(ex);
        String currency = StandInServer.currencyOf(ex)[0];
        int perNight = (int) Math.round((nightly(h, guests, rooms) + ("hs".equals(provider) ? 0 : 4)) * StandInServer.RATES.get(currency));
        return new JSONObject().put("hotel_id", h.id).put("currency_code", currency).put("price_no_tax", perNight)
                .put("price", Math.round(perNight * 1.12)).put("total", Math.round(perNight * 1.12 * nights))
                .put("ecstasy", 5.0 + h.stars).put("provider_code", provider).put("booking_label", provider.toUpperCase(Locale.US))
                .put("room_desc", rooms > 1 ? rooms + " Standard rooms" : "Standard room").put("free_cancellation", h.stars >= 3)
                .put("member_only_rate", false).put("mobile_only_rate", false).put("rooms_left", 5).put("coupon_codes", new JSONObject())
                .put("url", "/hotelbook_stub/" + h.id + "/" + provider);
    }

    Reply searchResults(Exchange ex) throws Exception {
        JSONObject stays = new JSONObject();
        String ids = ex.param("hotel_ids") == null ? "" : ex.param("hotel_ids").replaceAll("[\\[\\]\" ]", "");
        int k = 0;
        for (String id : ids.split(",")) {
            if (!id.isEmpty() && s.places.find("hotel", id) != null) {
                stays.put(String.valueOf(k++), stay(hotel(id), ex, "hs"));
            }
        }
        return Reply.json(new JSONObject().put("done", true).put("count", stays.length()).put("stays", stays)
                .put("track_id", "t1").put("currency", currency()));
    }

    Reply stays(Exchange ex) throws Exception {
        Place h = hotel(ex.param("id"));
        JSONObject boh = stay(h, ex, "hs").put("api_bookable", true);
        JSONObject meta = stay(h, ex, "partner");
        JSONObject body = new JSONObject(hotelsAnswer(h.id).body);
        body.put("stays", new JSONObject().put(h.id, new JSONObject().put("boh_stays", new JSONArray().put(boh))
                .put("best_stays", new JSONArray().put(boh).put(meta)).put("meta_stays", new JSONArray().put(meta))));
        return Reply.json(body);
    }

    Reply staysV3(Exchange ex) throws Exception {
        Place h = hotel(ex.param("hotel_id") != null ? ex.param("hotel_id") : ex.param("id"));
        JSONObject body = new JSONObject().put("done", true).put("soft_done", true).put("count", 2)
                .put("hotel", hotelJson(h)).put("amens", new JSONArray(AMENS)).put("currency", currency())
                .put("stays", new JSONObject().put("0", stay(h, ex, "hs").put("api_bookable", true)).put("1", stay(h, ex, "partner")))
                .put("best_stays", new JSONArray().put("0").put("1")).put("track_id", "t1");
        return Reply.json(body);
    }

    Reply bookingOptions(Exchange ex) throws Exception {
        Place h = hotel(ex.param("id"));
        JSONArray options = new JSONArray();
        int nights = nights(ex);
        for (int refundable = 1; refundable >= 0; refundable--) {
            JSONObject st = stay(h, ex, "hs");
            int nightly = st.getInt("price_no_tax") - (refundable == 1 ? 0 : 10);
            double taxes = Math.round(nightly * nights * 0.12 * 100) / 100.0;
            JSONObject price = new JSONObject().put("currency_code", st.getString("currency_code")).put("total", nightly * nights + taxes)
                    .put("surcharge_total", taxes).put("nightly_rate_total", nightly * nights).put("average_nightly_rate", nightly);
            st.put("room_desc", (refundable == 1 ? "Flexible " : "Saver ") + st.getString("room_desc"))
                    .put("provider_name", "Seltedex").put("check_in", iso(day(ex.param("check_in"))))
                    .put("check_out", iso(day(ex.param("check_out")))).put("nguests", num(ex, "guests", 2))
                    .put("nrooms", num(ex, "rooms", 1)).put("total", price.getDouble("total"))
                    .put("api_booking_info", new JSONObject().put("refundable", refundable == 1)
                            .put("cancellation_policy", refundable == 1 ? "Free cancellation until 2 days before check-in." : "Non-refundable.")
                            .put("checkin_instructions", "Show your ID at the front desk.")
                            .put("hotel_policy", "Check-in at " + h.name + " is from 3 pm; check-out is by 11 am.")
                            .put("room_type_description", st.getString("room_desc"))
                            .put("room_type_description_long", st.getString("room_desc") + " with one king bed.")
                            .put("value_adds", new JSONArray()).put("price", price).put("converted_price", price));
            options.put(st);
        }
        return Reply.json(new JSONObject().put("boh_provider_substituted", false)
                .put("stays", new JSONObject().put(h.id, new JSONObject().put("stays", options))));
    }

    // ---- bookings

    Reply bookingsAnswer(User u) throws Exception {
        JSONArray hotels = new JSONArray();
        JSONArray bookings = new JSONArray();
        if (u != null) {
            synchronized (u.bookings) {
                for (JSONObject b : u.bookings) {
                    bookings.put(b);
                    hotels.put(hotelJson(hotel(b.getString("hotel_id"))));
                }
            }
        }
        return Reply.json(new JSONObject().put("hotels", hotels).put("bookings", bookings).put("amens", new JSONArray(AMENS)));
    }

    Reply book(Exchange ex) throws Exception {
        // The app's booking request sends its form under a JSON content type: read the body as the form.
        if (ex.param("stay") == null && ex.body != null && ex.body.contains("=")) {
            for (String pair : ex.body.split("&")) {
                String[] kv = pair.split("=", 2);
                ex.params.putIfAbsent(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        User u = owner(ex);
        if (u == null) {
            return Reply.json(403, new JSONObject().put("error", "not_signed_in").put("message", "Sign in to book"));
        }
        String cvc = ex.param("cvc");
        if (cvc == null || !cvc.matches("\\d{3,4}")) {
            return Reply.json(400, new JSONObject().put("error", "hippay_api_error").put("code", "invalid_cvc")
                    .put("friendly_message", "The card's security code is not valid."));
        }
        JSONObject stay = new JSONObject(ex.param("stay"));
        JSONArray rooms = new JSONArray(ex.param("rooms"));
        String id = String.valueOf(5000 + u.bookings.size() + s.users.size() * 100);
        String card = ex.param("card_id") != null ? ex.param("card_id") : "new" + ex.param("card[last4]");
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        JSONObject booking = new JSONObject().put("id", id).put("hotel_id", stay.getString("hotel_id"))
                .put("fname", ex.param("guest[fname]")).put("lname", ex.param("guest[lname]"))
                .put("nguests", stay.optInt("nguests", 2)).put("nrooms", rooms.length()).put("credit_card_id", card)
                .put("check_in", stay.getString("check_in")).put("check_out", stay.getString("check_out"))
                .put("created", now.format(new Date()))
                .put("price", new JSONObject().put("total", stay.getDouble("total")).put("currency_code", stay.getString("currency_code")))
                .put("booking_confirmation_code", "HS" + id).put("receipt_url", s.baseUrl() + "/bookings/" + id + "/receipt?code=HS" + id)
                .put("room_description", stay.getString("room_desc"))
                .put("cancel_policy", stay.getJSONObject("api_booking_info").getString("cancellation_policy"))
                .put("api_cancellable", stay.getJSONObject("api_booking_info").getBoolean("refundable"))
                .put("booker", new JSONObject().put("booking_label", "Seltedex").put("customer_service_phone", "+1 555 0100"));
        // Newest first: the app opens the answer's first booking as the one just made.
        u.bookings.add(0, booking);
        return bookingsAnswer(u);
    }

    Reply cancel(Exchange ex) throws Exception {
        User u = owner(ex);
        JSONObject booking = null;
        if (u != null) {
            for (JSONObject b : u.bookings) {
                if (b.getString("id").equals(ex.group(1))) {
                    booking = b;
                }
            }
        }
        if (booking == null || booking.optBoolean("cancelled") || !booking.optBoolean("api_cancellable", true)) {
            return Reply.json(400, new JSONObject().put("error", "not_cancellable").put("message", "This booking can't be cancelled."));
        }
        booking.put("cancelled", true).put("cancel_code_text", "C" + booking.getString("id"))
                .put("cancel_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
        return bookingsAnswer(u);
    }

    /** The partner's booking page the app opens for a stay's url (with the app's user_id). */
    Reply partnerPage(Exchange ex) throws Exception {
        Place h = hotel(ex.group(1));
        return Reply.html("<html><body><h1>" + h.name + "</h1><p>Book with " + ex.group(2).toUpperCase(Locale.US)
                + " for user " + ex.param("user_id") + "</p></body></html>");
    }

    /** The reviews page a hotel's Airbnb reviews link to ("view all"): its reviews, for the dates and guests it names. */
    Reply reviewsPage(Exchange ex) throws Exception {
        Place h = hotel(ex.param("hotel_id"));
        JSONArray content = hotelJson(h).getJSONObject("reviews").optJSONArray("content");
        StringBuilder html = new StringBuilder("<html><body><h1>" + h.name + " reviews</h1><p>" + ex.param("check_in") + " to "
                + ex.param("check_out") + ", guests: " + ex.param("hotel_pax") + "</p>");
        for (int i = 0; content != null && i < content.length(); i++) {
            html.append("<p>").append(content.getJSONObject(i).getString("author")).append(": ")
                    .append(content.getJSONObject(i).getString("contentsummary")).append("</p>");
        }
        return Reply.html(html + "</body></html>");
    }

    /** A booking's receipt, found by its id and confirmation code. */
    Reply receipt(Exchange ex) throws Exception {
        for (User u : s.users.values()) {
            for (JSONObject b : u.bookings) {
                if (b.getString("id").equals(ex.group(1)) && b.getString("booking_confirmation_code").equals(ex.param("code"))) {
                    JSONObject price = b.getJSONObject("price");
                    return Reply.html("<html><body><h1>Receipt " + b.getString("booking_confirmation_code") + "</h1><p>"
                            + hotel(b.getString("hotel_id")).name + ", " + b.getString("check_in") + " to " + b.getString("check_out")
                            + ", " + b.optString("fname") + " " + b.optString("lname") + ": " + price.get("total") + " "
                            + price.getString("currency_code") + "</p></body></html>");
                }
            }
        }
        return Reply.status(404, "no such receipt");
    }

    /** A partner booking a Concur-linked user reports: its fields are checked and it is kept with the user. */
    Reply concurBooking(Exchange ex) throws Exception {
        User u = owner(ex);
        if (u == null || !u.settings.containsKey("concur")) {
            return Reply.json(403, new JSONObject().put("error", "concur_not_linked"));
        }
        JSONObject booking = new JSONObject();
        for (String f : new String[] {"booking_source", "confirmation_code", "booking_date", "check_in", "check_out",
                "hotel_id", "nguests", "nrooms", "currency", "daily_rate", "total"}) {
            if (ex.param(f) == null || ex.param(f).isEmpty()) {
                return Reply.json(400, new JSONObject().put("error", "missing_" + f));
            }
            booking.put(f, ex.param(f));
        }
        hotel(booking.getString("hotel_id"));
        JSONObject kept = u.settings.get("concur_bookings");
        if (kept == null) {
            u.settings.put("concur_bookings", kept = new JSONObject().put("bookings", new JSONArray()));
        }
        kept.getJSONArray("bookings").put(booking);
        return Reply.json(new JSONObject().put("success", true));
    }

    // ---- favourites

    Reply favorite(Exchange ex) throws Exception {
        User u = owner(ex);
        if (u == null) {
            return Reply.json(403, new JSONObject().put("error", "not_signed_in"));
        }
        JSONObject fav = null;
        List<JSONObject> favs = u.favoritedHotels;
        String favId = ex.param("favorited_hotel_id");
        String hotelId = ex.param("hotel_id");
        for (JSONObject f : favs) {
            if (f.getString("id").equals(favId) || f.getString("hotel_id").equals(hotelId)) {
                fav = f;
            }
        }
        if (fav == null) {
            if (hotelId == null) {
                return Reply.json(404, new JSONObject().put("error", "not_found"));
            }
            fav = TripRoutes.favoritedHotel(s, u, "fh" + hotelId, hotel(hotelId));
            favs.add(fav);
        }
        boolean on = ex.param("is_favorited") == null || Boolean.parseBoolean(ex.param("is_favorited"));
        fav.put("is_favorited", on);
        return Reply.json(new JSONObject().put("favorited_hotel", new JSONObject().put("id", fav.getString("id"))
                .put("hotel_id", fav.getString("hotel_id")).put("is_favorited", on)));
    }

    /** The hybrid pages' shared bridge (FlightRoutes.BRIDGE) and the further calls the app makes on both hotel and car pages. */
    private static final String BRIDGE = String.join("\n", FlightRoutes.BRIDGE,
            "Object.assign(window.HybridPages, {",
            "  supportsHybridModals: function () {}, setHotelMapShowing: function () {},",
            "  modalRightButtonTapped: function () {}, modalLeftButtonTapped: function () {}, modalAndroidBackTapped: function () {}",
            "});");

    /**
     * The hybrid hotel results page: it makes the search the app hands it (showHotelResultsList), lists
     * each hotel with its stay's price, and sends the partner link or the in-app booking offer picked.
     */
    private static final String HOTELS_PAGE = String.join("\n",
            "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>Hotels</title></head>",
            "<body><div id='results'>Searching...</div><script>", BRIDGE,
            "var found = {};",
            "function pick(id, inApp) {",
            "  var f = found[id];",
            "  if (inApp) send('HOTEL_RESULTS_BOH_ID_SELECTED', {property: f.hotel, search: f.search, stay: Object.assign({}, f.stay,",
            "    {api_bookable: true, provider: {provider_code: f.stay.provider_code, booking_label: f.stay.booking_label}})});",
            "  else send('HOTEL_RESULTS_BOOKING_URL_SELECTED', {url: location.origin + f.stay.url + '?user_id=' + encodeURIComponent(state.user.id)});",
            "}",
            "window.HybridPages.showHotelResultsList = function (form) {",
            "  request('POST', '/api/hotel/v4/make_search', form, function (status, made) {",
            "    if (!made) { document.getElementById('results').innerHTML = 'No hotels found'; return; }",
            "    var search = made.search;",
            "    send('SET_TITLE', {title: search.city.city_name, subtitle: form.check_in + ' - ' + form.check_out});",
            "    request('GET', '/api/hotel/v4/properties?where=' + encodeURIComponent(form.where), {}, function (status, props) {",
            "      var ids = Object.keys(props.hotels);",
            "      request('POST', '/api/hotel/v3/search/results', {check_in: form.check_in, check_out: form.check_out, guests: form.guests,",
            "        rooms: form.rooms, hotel_ids: '[' + ids.join(', ') + ']'}, function (status, answer) {",
            "        var html = '';",
            "        Object.keys(answer.stays).forEach(function (k) {",
            "          var stay = answer.stays[k], hotel = props.hotels[stay.hotel_id];",
            "          found[hotel.id] = {hotel: hotel, stay: stay, search: {where: form.where, check_in: search.check_in,",
            "            check_out: search.check_out, hotel_pax: search.hotel_pax, rooms: search.rooms}};",
            "          html += hotel.name + ' $' + stay.price_no_tax + \" <button onclick=\\\"pick('\" + hotel.id + \"', false)\\\">\" + stay.booking_label",
            "            + \"</button> <button onclick=\\\"pick('\" + hotel.id + \"', true)\\\">Book</button><br>\";",
            "        });",
            "        document.getElementById('results').innerHTML = html;",
            "        send('HOTEL_RESULTS_LOADING_COMPLETED', {});",
            "      });",
            "    });",
            "  });",
            "};",
            "</script></body></html>");

    /**
     * The hybrid car results page: from the search the app hands it (showCarResultsList) it lists a car of
     * each class, priced per day of the rental, and sends the booking link picked.
     */
    private static final String CARS_PAGE = String.join("\n",
            "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>Cars</title></head>",
            "<body><div id='results'>Searching...</div><script>", BRIDGE,
            "window.HybridPages.showCarResultsList = function (form) {",
            "  var days = Math.max(1, Math.round((Date.parse(form.dropoff_date) - Date.parse(form.pickup_date)) / 86400000)) || 1;",
            "  send('SET_TITLE', {title: 'Cars at ' + form.pickup_airport, subtitle: form.pickup_date + ' - ' + form.dropoff_date});",
            "  var html = '', dropoff = form.dropoff_airport || form.pickup_airport;",
            "  [['Economy', 29], ['Compact', 34], ['Midsize', 41], ['SUV', 58]].forEach(function (c) {",
            "    var url = location.origin + '/carbook_stub/' + form.pickup_airport + '/' + c[0] + '?dropoff_airport=' + dropoff + '&pickup_date=' + encodeURIComponent(form.pickup_date)",
            "      + '&dropoff_date=' + encodeURIComponent(form.dropoff_date) + '&total=' + c[1] * days;",
            "    html += \"<button onclick='send(\\\"CAR_RESULTS_BOOKING_URL_SELECTED\\\", {url: \\\"\" + url + \"\\\"})'>\" + c[0] + ' ' + form.pickup_airport + ' - ' + dropoff + ' $' + c[1] * days + '</button><br>';",
            "  });",
            "  document.getElementById('results').innerHTML = html;",
            "};",
            "</script></body></html>");

    /** A w x h image (png or jpg) of one solid colour computed from `colourOf`, its body one byte a char. */
    static Reply solid(int w, int h, String colourOf, String format) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((colourOf.hashCode() * 0x9E3779B1 >>> 16) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, out);
        return new Reply(200, new String(out.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1),
                "image/" + (format.equals("jpg") ? "jpeg" : format));
    }
}
