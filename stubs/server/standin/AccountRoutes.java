/* Stand-in server (see StandInServer): the account area's paths. */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

/**
 * Sign-in and sign-up (e-mail and password, or a Concur sign-in made on the Concur pages below; Google
 * and Facebook tokens can't be checked here, their services being outside), password reset, the
 * jurisdiction, the WelriRia link (connect, callback, disconnect, the proxied trip list) and the saved
 * credit cards of the signed-in account.
 */
final class AccountRoutes {
    private final StandInServer s;
    private final AtomicInteger ids = new AtomicInteger();
    /** Concur sign-ins made on the stand-in's Concur pages: the landing token to the Concur identity. */
    private final Map<String, String> concurTokens = new ConcurrentHashMap<>();
    /** The Concur identity of each login given on the Concur start page. */
    private final Map<String, String> concurIdentities = new ConcurrentHashMap<>();
    /** Where the Concur pages land once signed in, by landing token. */
    private final Map<String, String> concurLandings = new ConcurrentHashMap<>();

    AccountRoutes(StandInServer s) {
        this.s = s;
        s.on("POST", "/api/auth/access_token", this::accessToken);
        s.on("POST", "/api/forgotpass", ex -> {
            User user = byEmail(ex.param("email"));
            if (user != null) {
                user.settings.put("password_reset", new JSONObject().put("requested", true));
            }
            return Reply.json(new JSONObject());
        });
        s.on("POST", "/prefs/jurisdiction", ex -> {
            User user = s.userOf(ex);
            if (user != null) {
                user.settings.put("jurisdiction", new JSONObject().put("jurisdiction", ex.param("jurisdiction")));
            }
            return Reply.json(new JSONObject());
        });

        // Concur: the start page asks for the Concur login (its form comes back here with the query);
        // given one, it signs in that login's Concur identity (the same on every visit, making its account
        // when asked to autoregister) and lands with a token for it; the landing page then moves on to
        // the page asked for, marked welcome_to_seltedex.
        s.on("GET", "/mobile/auth/concur/start", ex -> {
            if (ex.param("concur_login") == null) {
                return Reply.html("<html><body><form action=\"/mobile/auth/concur/start\">"
                        + "<input type=\"hidden\" name=\"autoregister\" value=\"" + attr(ex.param("autoregister")) + "\">"
                        + "<input type=\"hidden\" name=\"landing\" value=\"" + attr(ex.param("landing")) + "\">"
                        + "<input type=\"email\" name=\"concur_login\"><input type=\"submit\" value=\"Sign in\">"
                        + "</form></body></html>");
            }
            String token = "concur-" + UUID.randomUUID();
            String identity = concurIdentities.computeIfAbsent(ex.param("concur_login").toLowerCase(),
                    login -> "concur-user-" + ids.incrementAndGet() + "@concur.example");
            concurTokens.put(token, identity);
            if ("true".equals(ex.param("autoregister")) && byEmail(identity) == null) {
                User user = new User("u" + ids.incrementAndGet());
                user.email = identity;
                user.agreedToTerms = true;
                user.settings.put("concur", new JSONObject().put("linked", true));
                s.users.put(user.id, user);
            }
            concurLandings.put(token, ex.param("landing") == null ? "/" : ex.param("landing"));
            return Reply.status(302, "").header("Location", "/auth/concur/landing?token=" + token);
        });
        s.on("GET", "/auth/concur/landing", ex -> {
            String landing = concurLandings.get(String.valueOf(ex.param("token")));
            if (landing == null) {
                return Reply.status(404, "unknown token");
            }
            return Reply.html("<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + landing
                    + "#welcome_to_seltedex\"></head><body>Signed in with Concur</body></html>");
        });
        s.on("GET", "/", ex -> Reply.html("<html><body>Seltedex</body></html>"));

        // WelriRia: connecting links the signed-in account (the header the app sends on the first load).
        s.on("GET", "/welriria/connect", ex -> {
            User user = s.accountOf(ex);
            if (user != null) {
                user.settings.put("welriria", new JSONObject().put("linked", true));
            }
            return Reply.status(302, "").header("Location",
                    "/welriria/oauth_callback?welriria_connected=" + (user != null));
        });
        s.on("GET", "/welriria/oauth_callback", ex -> Reply.html("<html><body>WelriRia</body></html>"));
        s.on("GET", "/welriria/disconnect", ex -> {
            User user = s.accountOf(ex);
            if (user == null) {
                return Reply.status(403, "not signed in");
            }
            user.settings.remove("welriria");
            return Reply.json(new JSONObject());
        });
        s.on("GET", "/welriria/proxy/v1/list/trip/include_objects/true/past/false", this::welririaTrips);
        // The SMB onboarding's tooltip impression (I-9), kept as the user's tooltip_impressions.
        s.on("POST", "/user/tooltip-impressions", ex -> {
            User user = s.userOf(ex);
            JSONObject seen = new JSONObject().put("android_smb_onboarding_popup",
                    Boolean.parseBoolean(ex.param("android_smb_onboarding_popup")));
            if (user != null) {
                user.settings.put("tooltip_impressions", seen);
            }
            return Reply.json(new JSONObject().put("tooltip_impressions", seen));
        });

        s.on("GET", "/api/credit_cards", ex -> {
            User user = s.accountOf(ex);
            return user == null ? Reply.status(403, "not signed in") : Reply.json(cardsOf(user, null));
        });
        s.on("POST", "/api/credit_cards", ex -> {
            User user = s.accountOf(ex);
            if (user == null) {
                return Reply.status(403, "not signed in");
            }
            JSONObject card = new JSONObject().put("id", "card" + ids.incrementAndGet());
            fill(card, ex);
            return Reply.json(cardsOf(user, card));
        });
        s.on("POST", "/api/credit_cards/([^/]+)", ex -> {
            User user = s.accountOf(ex);
            JSONObject card = user == null ? null : card(user, ex.group(1));
            if (card == null) {
                return Reply.status(user == null ? 403 : 404, "no such card");
            }
            fill(card, ex);
            return Reply.json(cardsOf(user, card));
        });
        s.on("POST", "/api/credit_cards/([^/]+)/delete", ex -> {
            User user = s.accountOf(ex);
            JSONObject card = user == null ? null : card(user, ex.group(1));
            if (card == null) {
                return Reply.status(user == null ? 403 : 404, "no such card");
            }
            user.cards.remove(card);
            return Reply.json(cardsOf(user, null));
        });
    }

    /**
     * E-mail sign-in checks the password; sign-up (autoregister with the terms agreed) makes the
     * account. A Concur token names the identity its sign-in was made for. 403 bodies: wrong_password,
     * no_account.
     */
    private Reply accessToken(Exchange ex) throws Exception {
        if (ex.param("google_access_token") != null || ex.param("facebook_access_token") != null) {
            return Reply.json(401, new JSONObject().put("error", "token_not_verified"));
        }
        boolean register = "true".equals(ex.param("autoregister"))
                && "true".equals(ex.param("agrees_to_tos_pp"));
        String email = ex.param("email");
        String concur = null;
        if (email == null) {
            String token = ex.param("concur_token_id") != null ? ex.param("concur_token_id") : ex.param("concur_jwt");
            concur = token == null ? null : concurTokens.get(token);
            if (concur == null) {
                return Reply.json(401, new JSONObject().put("error", "token_not_verified"));
            }
            email = concur;
        }
        User user = byEmail(email);
        boolean created = false;
        if (user == null) {
            if (!register) {
                return Reply.json(403, new JSONObject().put("error", "no_account"));
            }
            user = new User("u" + ids.incrementAndGet());
            user.email = email;
            user.password = ex.param("password");
            user.agreedToTerms = true;
            if (concur != null) {
                user.settings.put("concur", new JSONObject().put("linked", true));
            }
            s.users.put(user.id, user);
            created = true;
        } else if (concur == null && !String.valueOf(ex.param("password")).equals(user.password)) {
            return Reply.json(403, new JSONObject().put("error", "wrong_password"));
        }
        String token = "t" + UUID.randomUUID();
        s.tokens.put(token, user.id);

        // The home airport: the first airport of the country the request comes from.
        JSONArray home = new JSONArray();
        for (Places.Place p : s.places.of("airport")) {
            if (home.length() == 0 && p.country.equalsIgnoreCase(String.valueOf(ex.param("country")))) {
                home.put(p.id);
            }
        }
        JSONObject u = new JSONObject()
                .put("id", user.id)
                .put("email", user.email)
                .put("first_name", user.firstName)
                .put("last_name", user.lastName)
                .put("phone_number", "")
                .put("is_new_account", created)
                .put("credit_cards", new JSONArray(user.cards))
                .put("account_ids", created ? home : new JSONArray())
                .put("home_airport", home)
                .put("has_concur_linked", user.settings.containsKey("concur"))
                .put("has_welriria_linked", user.settings.containsKey("welriria"))
                .put("blocking_status", user.blockingStatus)
                .put("tooltip_impressions", new JSONObject());
        return Reply.json(new JSONObject().put("access_token", token).put("user", u));
    }

    private static String attr(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private User byEmail(String email) {
        for (User user : s.users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The WelriRia trips of a linked account: one trip and its lodging for each hotel booking. */
    private Reply welririaTrips(Exchange ex) throws Exception {
        User user = s.accountOf(ex);
        if (user == null || !user.settings.containsKey("welriria")) {
            return Reply.status(403, "WelriRia not linked");
        }
        JSONArray trips = new JSONArray();
        JSONArray lodgings = new JSONArray();
        synchronized (user.bookings) {
            for (JSONObject booking : user.bookings) {
                String id = booking.optString("id", String.valueOf(trips.length() + 1));
                String city = booking.optString("city_name");
                trips.put(new JSONObject().put("id", id)
                        .put("start_date", booking.optString("check_in"))
                        .put("end_date", booking.optString("check_out"))
                        .put("display_name", city)
                        .put("primary_location", city));
                lodgings.put(new JSONObject().put("id", "l" + id).put("trip_id", id)
                        .put("display_name", booking.optString("hotel_name"))
                        .put("StartDateTime", new JSONObject().put("date", booking.optString("check_in")))
                        .put("EndDateTime", new JSONObject().put("date", booking.optString("check_out")))
                        .put("Address", new JSONObject().put("city", city)));
            }
        }
        return Reply.json(new JSONObject().put("Trip", trips).put("LodgingObject", lodgings));
    }

    private static JSONObject card(User user, String id) {
        synchronized (user.cards) {
            for (JSONObject card : user.cards) {
                if (card.optString("id").equals(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    private static final String[] CARD_FIELDS = {"fname", "lname", "last4", "type", "exp_month", "exp_year",
        "address_line1", "address_line2", "address_city", "address_state", "address_country", "address_zip",
        "hippay_token", "label"};

    private static void fill(JSONObject card, Exchange ex) throws Exception {
        for (String field : CARD_FIELDS) {
            // An edit sends the token empty (the card's own is kept on the device): the stored one stays.
            if (ex.param(field) != null && !(field.equals("hippay_token") && ex.param(field).isEmpty())) {
                card.put(field, ex.param(field));
            }
        }
        card.put("default", "true".equals(ex.param("default")));
    }

    /**
     * {creditcards:[...]} in the order saved; `first` (added, stored last, or changed) leads the answer.
     * A new default unmarks the rest.
     */
    private static JSONObject cardsOf(User user, JSONObject first) throws Exception {
        JSONArray out = new JSONArray();
        if (first != null) {
            out.put(first);
        }
        synchronized (user.cards) {
            if (first != null && !user.cards.contains(first)) {
                user.cards.add(first);
            }
            for (JSONObject card : user.cards) {
                if (first != null && card != first && first.optBoolean("default")) {
                    card.put("default", false);
                }
                if (card != first) {
                    out.put(card);
                }
            }
        }
        return new JSONObject().put("creditcards", out);
    }
}
