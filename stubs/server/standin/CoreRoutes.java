/*
 * Stand-in server (see StandInServer): the core area's paths. The launch and its gates (terms, blocking
 * status), experiments, terms of service, tracking, push registrations, messages, basic settings,
 * calendar suggestions, autocomplete and locations.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.StandInServer.Exchange;
import standin.StandInServer.Reply;
import standin.StandInServer.User;

final class CoreRoutes {
    /** The terms' current version: /tos names it, agreeing to it ends needs_tos_pp. */
    static final String TOS_VERSION = "3";
    private static final String[] UTM = {"utm_source", "utm_medium", "utm_keyword", "utm_content", "utm_campaign"};

    private final StandInServer s;
    /** Guests by the android_id of the device that launched them. */
    private final Map<String, String> deviceGuests = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    CoreRoutes(StandInServer s) {
        this.s = s;
        s.on("POST", "/api/launch", this::launch);
        s.on("GET", "/api/mobile_experiments/android", ex -> experiments());
        s.on("GET", "/tos", ex -> Reply.html("<html><body><h1>Terms of Service and Privacy Policy</h1>"
                + "<p>Version " + TOS_VERSION + ".</p></body></html>").header("seltedex-tos-version", TOS_VERSION));
        s.on("POST", "/api/user/agree_tos_pp", this::agreeTos);
    }

    /** The device's guest (made on its first launch) or the signed-in account, with its gates. */
    private Reply launch(Exchange ex) throws Exception {
        User user = s.accountOf(ex);
        String userId = ex.param("user_id");
        if (user == null && userId != null && s.users.containsKey(userId)) {
            user = s.users.get(userId);
        }
        if (user == null) {
            String device = ex.param("android_id") != null ? ex.param("android_id") : String.valueOf(userId);
            String id = deviceGuests.computeIfAbsent(device, d -> "guest-" + ids.getAndIncrement());
            user = s.users.computeIfAbsent(id, User::new);
        }
        JSONObject visit = new JSONObject();
        for (String key : UTM) {
            visit.put(key, ex.param(key) != null ? ex.param(key) : "");
        }
        Reply reply = Reply.json(new JSONObject()
                .put("needs_tos_pp", !user.agreedToTerms)
                .put("user", userJson(user))
                .put("default_trip_id", "trip-" + user.id)
                .put("visit_info", visit));
        if (ex.header("X-Seltedex-Mobile-Visit") == null) {
            reply.header("X-Seltedex-Mobile-Visit", "visit-" + user.id + "-" + s.requests("/api/launch").size());
        }
        return reply;
    }

    /** A user as the launch answer and sign-in give it (DateRangeSource). */
    static JSONObject userJson(User user) throws Exception {
        JSONObject json = new JSONObject()
                .put("id", user.id)
                .put("first_name", user.firstName)
                .put("last_name", user.lastName)
                .put("has_password", user.password != null)
                .put("blocking_status", user.blockingStatus)
                .put("has_concur_linked", false)
                .put("has_welriria_linked", false)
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
}
