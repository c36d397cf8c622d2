/*
 * Stand-in for the app's own server, which can't be had here (see the README). Plain JDK HTTP server
 * (com.sun.net.httpserver) on a free port of this machine, compiled with the tests, not into the app.
 * Each area's paths are answered by its own *Routes class; answers are computed from the request and from
 * what earlier requests stored here during the run. Every request is kept in `received` for the tests.
 */
package standin;

import android.content.Context;
import android.preference.PreferenceManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class StandInServer {

    /** Answers one request; `ex.groups` holds the path pattern's groups. */
    public interface Handler {
        Reply handle(Exchange ex) throws Exception;
    }

    private static StandInServer running;
    /** The currency of each country the app offers (arrays_core.xml): its code and symbol. */
    private static final Map<String, String[]> CURRENCIES = Map.of(
            "AU", new String[] {"AUD", "A$"}, "BE", new String[] {"EUR", "€"}, "CA", new String[] {"CAD", "C$"},
            "FR", new String[] {"EUR", "€"}, "GB", new String[] {"GBP", "£"}, "IE", new String[] {"EUR", "€"},
            "NL", new String[] {"EUR", "€"}, "US", new String[] {"USD", "$"});
    /** Units of each currency to the US dollar, in which prices are reckoned. */
    public static final Map<String, Double> RATES = Map.of("USD", 1.0, "EUR", 0.92, "GBP", 0.79, "CAD", 1.36, "AUD", 1.52);

    /**
     * Starts the stand-in once per JVM, gives it a fresh state, and points the app at it through the
     * developer console's setting. Called before the app's own onCreate (DeviceApplication).
     */
    public static synchronized StandInServer serve(Context app) {
        if (running == null) {
            running = new StandInServer();
        }
        running.reset();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("seltedex_scheme_pref", "http")
                .putString("seltedex_authority_pref", "localhost:" + running.port())
                .commit();
        return running;
    }

    /** The running stand-in. */
    public static StandInServer get() {
        return running;
    }

    private final HttpServer http;
    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    public final List<Exchange> received = new CopyOnWriteArrayList<>();
    public final Places places = Places.load();
    /** Users by id: guests (made at launch) and accounts (made by sign-up). */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Access tokens handed out at sign-in, to the user's id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Guests' ids by the android_id of their device. */
    private final Map<String, String> deviceGuests = new ConcurrentHashMap<>();
    /** Events uploaded to /track, oldest first. */
    public final List<JSONObject> tracked = new CopyOnWriteArrayList<>();
    /** Push tokens registered by /api/push/register, by device id. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private StandInServer() {
        try {
            http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** Forgets every stored thing and every request, and registers each area's routes anew. */
    public synchronized void reset() {
        received.clear();
        users.clear();
        tokens.clear();
        tracked.clear();
        deviceGuests.clear();
        pushTokens.clear();
        routes.clear();
        new CoreRoutes(this);
        new AccountRoutes(this);
        new TripRoutes(this);
        new FlightRoutes(this);
        new HotelRoutes(this);
        new DiscoverRoutes(this);
        new HelpRoutes(this);
    }

    /** Answers `method` (or any method when null) on a path matching `pathRegex` whole. */
    public void on(String method, String pathRegex, Handler handler) {
        routes.add(new Object[] {method, Pattern.compile(pathRegex), handler});
    }

    /** The requests received on `path`, oldest first. */
    public List<Exchange> requests(String path) {
        List<Exchange> out = new ArrayList<>();
        for (Exchange ex : received) {
            if (ex.path.equals(path)) {
                out.add(ex);
            }
        }
        return out;
    }

    /** The last request received on `path`, or null. */
    public Exchange last(String path) {
        List<Exchange> all = requests(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The user a request comes from: the signed-in account's (Access-Token), else its user_id. */
    public User userOf(Exchange ex) {
        String token = ex.header("Access-Token");
        String id = token != null ? tokens.get(token) : null;
        if (id == null) {
            id = ex.param("user_id");
        }
        if (id == null) {
            return null;
        }
        return users.computeIfAbsent(id, User::new);
    }

    /**
     * The guest of a device (its android_id): made at the device's first launch, or here before it so that
     * a test can set its state (agreedToTerms, blockingStatus...).
     */
    public User guestOf(String androidId) {
        String id = deviceGuests.computeIfAbsent(androidId, d -> "guest-" + (deviceGuests.size() + 1));
        return users.computeIfAbsent(id, User::new);
    }

    /** The currency (code, symbol) of the country a request names in `country`; US dollars for none or another. */
    public static String[] currencyOf(Exchange ex) {
        String country = ex.param("country");
        return CURRENCIES.getOrDefault(country == null ? "US" : country.toUpperCase(java.util.Locale.US), CURRENCIES.get("US"));
    }

    /** Whether an id is a guest's made by guestOf. */
    public boolean isGuest(String id) {
        return deviceGuests.containsValue(id);
    }

    /** The signed-in account of a request, or null without a valid Access-Token. */
    public User accountOf(Exchange ex) {
        String token = ex.header("Access-Token");
        String id = token != null ? tokens.get(token) : null;
        return id == null ? null : users.get(id);
    }

    private void dispatch(HttpExchange h) throws IOException {
        Exchange ex = new Exchange(h);
        received.add(ex);
        Reply reply = null;
        try {
            for (Object[] route : routes) {
                if (route[0] != null && !route[0].equals(ex.method)) {
                    continue;
                }
                Matcher m = ((Pattern) route[1]).matcher(ex.path);
                if (m.matches()) {
                    ex.groups = m;
                    reply = ((Handler) route[2]).handle(ex);
                    break;
                }
            }
            if (reply == null) {
                System.err.println("stand-in server: no route for " + ex.method + " " + ex.path);
                reply = Reply.status(404, "no route");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        // An image's body holds one byte a char.
        byte[] body = reply.body.getBytes(reply.contentType.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        h.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            h.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        h.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = h.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request as received. */
    public static final class Exchange {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        /** Query and form parameters (the form's win). */
        public final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        public Matcher groups;

        Exchange(HttpExchange h) throws IOException {
            method = h.getRequestMethod();
            path = h.getRequestURI().getRawPath();
            query = h.getRequestURI().getRawQuery();
            for (Map.Entry<String, List<String>> e : h.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue());
            }
            body = read(h.getRequestBody());
            parse(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String group(int i) {
            return groups.group(i);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** One answer. */
    public static final class Reply {
        public final int status;
        public final String body;
        public final String contentType;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(Object json) {
            return new Reply(200, String.valueOf(json), "application/json");
        }

        public static Reply json(int status, Object json) {
            return new Reply(status, String.valueOf(json), "application/json");
        }

        public static Reply html(String html) {
            return new Reply(200, html, "text/html");
        }

        public static Reply status(int status, String text) {
            return new Reply(status, text, "text/plain");
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A user of the service: a guest made at launch, or an account made by sign-up. */
    public static final class User {
        public final String id;
        public String email;
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String blockingStatus = "allow";
        public boolean agreedToTerms;
        /** What the user's requests stored, each area keeping its own kind (org.json objects). */
        public final List<JSONObject> recentSearches = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> favoritedHotels = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> favoritedItins = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> bookings = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> cards = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> alerts = Collections.synchronizedList(new ArrayList<>());
        public final Map<String, JSONObject> settings = new ConcurrentHashMap<>();

        User(String id) {
            this.id = id;
        }
    }
}
