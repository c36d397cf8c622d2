/*
 * Drives the hybrid page's side of the flight tests under Robolectric. open builds an activity and
 * waits until the app knows its user. start or load then feed the page's events into the
 * JavaScript interface the app registered, and post makes the page's own form requests to
 * StandInServer. Waiting is done by polling: until and settle sleep in 50 ms steps and idle the
 * main looper, so work on other threads can post its results back. runServices drains the services
 * the app asked to start, and signIn must follow open because its token is built from the user id
 * the launch sets.
 */
package com.seltedex.android.flights;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.web.HipJSEventHandler;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * What the flight tests share: the hybrid page's part (Robolectric's WebView runs no script, so the
 * test sends the page's events to the app's bridge and makes the page's own requests), the device
 * running the services the app starts, and a signed-in account.
 */
public final class HybridPage {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private HybridPage() {
    }

    /** Lets the main looper and the app's network threads run until `done`, or about 5 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true returns at once;
        // the loop makes at most 100 steps of 50 ms and raises nothing on timeout, so the caller's
        // own assertions must catch a wait that never ended.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A last idle after the loop lets tasks posted just as the condition turned true run
        // before the caller looks.
        ShadowLooper.idleMainLooper();
    }

    /** Opens a screen, and waits for the app's launch to make its user known. */
    static FragmentActivity open(Intent intent) throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        // The activity class is loaded by the name in the intent's component, so the intent must
        // be explicit, or getComponent() is null and this throws; setup() takes it through create,
        // start and resume.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup().get();
        // The user id appears only after the app's launch work runs, and signIn and post both read
        // it, so they rely on this wait.
        until(() -> SeltedexApplication.getUserId(device) != null);
        return activity;
    }

    /** Runs the app's services that were started, as the device does. */
    public static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Each call pops one recorded start, so the loop ends when the queue is empty, and
        // services started while another one runs are picked up by the same loop.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // Starts without a component, or aimed at another package, are popped and dropped
            // without running.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                // startCommand(0, 1) passes no flags and start id 1.
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                        .create().startCommand(0, 1);
            }
        }
    }

    /** Signs the app's user in (after open):  an account on the device with the token the server gave it. */
    static String signIn() {
        Application device = RuntimeEnvironment.getApplication();
        // The token is derived from the user id: user u7 gets token-u7, and a null id would give
        // token-null, which is why this comes after open.
        String token = "token-" + SeltedexApplication.getUserId(device);
        // Records the token against the user in the server's token table, the same way
        // HotelBookingsTest registers its token.
        StandInServer.get().tokens.put(token, SeltedexApplication.getUserId(device));
        AccountManager am = AccountManager.get(device);
        Account account = new Account("traveller@mail.example", "com.seltedex");
        shadowOf(am).addAccount(account);
        // Stores the token under the "default" token type on the account just added through the
        // shadow.
        am.setAuthToken(account, "default", token);
        // Also sets the token directly on the application, so the app's in-memory token matches
        // the account's.
        SeltedexApplication.setAccessToken(token);
        return token;
    }

    /** The page's bridge: the JS interface the app registered on this web view. */
    static HipJSEventHandler bridge(WebView web) {
        // Returns null when nothing is registered under that name; an object of another type makes
        // the cast throw.
        return (HipJSEventHandler) shadowOf(web).getJavascriptInterface("seltedex");
    }

    /** The page loads: the browser reports it finished, the page answers the app's hook with API_READY. */
    static void load(WebView web) throws Exception {
        // Reports the finish for whatever URL was loaded last, as the WebView would at the end of
        // a page load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // API_READY follows the finished report, and USER_UPDATED_INITIAL then follows with empty
        // data, each settled before the next.
        send(web, "API_READY", new JSONObject());
        send(web, "USER_UPDATED_INITIAL", new JSONObject());
    }

    /**
     * The page starts as the app and its own script make it: the browser reports it finished, the page runs the
     * call the app then evaluates on it (through the JS interface the app registered under the name it calls), and
     * sends the events of its setUserJSON when the app calls that.
     */
    public static void start(WebView web) throws Exception {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Parses the last script the app evaluated as name.handleEvent('EVENT',"payload"), with
        // group 1 the interface name, 2 the event and 3 the raw payload. For example,
        // bridge.handleEvent('X',"{}") gives bridge, X and {}, and matches() requires the whole
        // script to fit.
        Matcher call = Pattern.compile("(\\w+)\\.handleEvent\\('(\\w+)',\"(.*)\"\\)").matcher(shadowOf(web).getLastEvaluatedJavascript());
        // A script that does not fit and an unregistered name both leave bridge null.
        Object bridge = call.matches() ? shadowOf(web).getJavascriptInterface(call.group(1)) : null;
        if (bridge == null) {
            return; // the page's script stops on a name it doesn't know
        }
        // The call is reflective because the interface is looked up by the name in the script, so
        // any object with a public handleEvent(String, String) works.
        Method handleEvent = bridge.getClass().getMethod("handleEvent", String.class, String.class);
        handleEvent.invoke(bridge, call.group(2), call.group(3));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time so the first setUserJSON evaluation is caught right after the
        // task that made it, before a later task replaces the last evaluated script.
        while (!main.isIdle()) {
            main.runOneTask();
            if (shadowOf(web).getLastEvaluatedJavascript().startsWith("window.HybridPages.setUserJSON(")) {
                // Sends the events in the order the page's setUserJSON lists them, each with empty
                // data, and settles after every one.
                for (String event : sends(shadowOf(web).getLastLoadedUrl(), "setUserJSON")) {
                    handleEvent.invoke(bridge, event, new JSONObject().put("name", event).put("data", new JSONObject()).toString());
                    settle();
                }
                // Stops after the first setUserJSON; if the looper goes idle without one, no
                // events are sent.
                return;
            }
        }
    }

    /** The events a stand-in page's window.HybridPages function of that name sends, in its order. */
    private static List<String> sends(String pageUrl, String function) throws Exception {
        // The page is fetched by URL.openStream, so the last loaded URL must be one the test JVM
        // can read.
        String script = new String(new URL(pageUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // A function missing from the script gives -1, and substring throws; the part ends at the
        // first newline followed by two spaces and a closing brace, so it depends on the script's
        // indentation.
        int at = script.indexOf(function + ": function");
        String part = script.substring(at, script.indexOf("\n  }", at));
        List<String> names = new ArrayList<>();
        // Collects the names of send('NAME' calls in source order, so send('A') then send('B')
        // gives [A, B].
        for (Matcher m = Pattern.compile("send\\('(\\w+)'").matcher(part); m.find(); ) {
            names.add(m.group(1));
        }
        return names;
    }

    /** The page sends one event through the bridge. */
    static void send(WebView web, String name, Object data) throws Exception {
        // The payload is {"name": name, "data": data} serialised, and data may be anything
        // JSONObject.put accepts.
        bridge(web).handleEvent(name, new JSONObject().put("name", name).put("data", data).toString());
        settle();
    }

    /** A moment for the main looper and the threads it hands work to. */
    static void settle() throws InterruptedException {
        // The wait is unconditional: six 50 ms sleeps, about 300 ms, each followed by idling the
        // main looper.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The page's own request to its server, with the user it was given. */
    public static JSONObject post(String path, JSONObject form, String token) throws Exception {
        // Changes the caller's form, adding or overwriting user_id with the app's current user id.
        form.put("user_id", SeltedexApplication.getUserId(RuntimeEnvironment.getApplication()));
        StringBuilder body = new StringBuilder();
        // Builds a form body with raw keys and UTF-8 URL-encoded values: {"a":"b c","n":1} gives
        // a=b+c&n=1, in JSONObject's key order.
        for (Iterator<String> it = form.keys(); it.hasNext(); ) {
            String k = it.next();
            body.append(body.length() > 0 ? "&" : "").append(k).append('=')
                    .append(URLEncoder.encode(String.valueOf(form.get(k)), StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.get().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Without a token, the request carries no Access-Token header.
        if (token != null) {
            c.setRequestProperty("Access-Token", token);
        }
        // Writing the body before getResponseCode sends it with the request.
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Statuses of 400 and above are read from the error stream, since getInputStream throws
        // for them; either body must be JSON, or the constructor below throws.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new JSONObject(out.toString(StandardCharsets.UTF_8));
    }
}
