package com.seltedex.android.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.WelriRiaAuthActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import standin.StandInServer;

/** The signed-in Account tab: connect WelriRia (I-10) and sign out (I-12), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private StandInServer server;
    private String token;
    private AccountHomeActivity tab;

    /** A user who signed up earlier, signed in on this device. */
    @Before
    public void signedIn() throws Exception {
        server = StandInServer.get();
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + "/api/auth/access_token").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write("email=ann@example.com&password=secret1&autoregister=true&agrees_to_tos_pp=true"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The access_token field of the JSON reply is the token used everywhere below.
        token = new JSONObject(new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getString("access_token");
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("ann@example.com", "com.seltedex");
        // The account is added directly, and the token is stored under type default, so
        // getAuthToken for that type is answered from the store and never binds the app's
        // authenticator.
        am.addAccountExplicitly(account, null, null);
        am.setAuthToken(account, "default", token);
        SeltedexApplication.setAccessToken(token);
        tab = Robolectric.buildActivity(AccountHomeActivity.class).setup().get();
        // Runs work the activity posted during setup, so the tab shows its signed-in state before
        // any click.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectWelriRiaLinksTheAccountAndFinishes() throws Exception {
        View row = tab.findViewById(R.id.account_connect_welriria);
        // The row must be visible before the click, which shows the tab drew its signed-in layout.
        assertTrue(row.isShown());
        row.performClick();
        Intent started = shadowOf(tab).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // real build of the auth activity.
        WelriRiaAuthActivity auth = Robolectric.buildActivity(WelriRiaAuthActivity.class, started).setup().get();

        // The WebView's part: load the connect page with the app's header, and follow its redirect.
        WebView web = auth.findViewById(R.id.welriria_auth_web);
        ShadowWebView browser = shadowOf(web);
        HttpURLConnection connect = (HttpURLConnection) new URL(browser.getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location can be checked and handed to the
        // WebViewClient, as a browser would do.
        connect.setInstanceFollowRedirects(false);
        // Copies the extra headers the app passed to loadUrl, so the server sees the request as
        // one from the app.
        for (Map.Entry<String, String> header : browser.getLastAdditionalHttpHeaders().entrySet()) {
            connect.setRequestProperty(header.getKey(), header.getValue());
        }
        assertEquals(302, connect.getResponseCode());
        // Location may be relative, so it is resolved against the connect URL.
        String callback = new URL(connect.getURL(), connect.getHeaderField("Location")).toString();
        // true means the client handles the callback itself instead of letting the WebView load
        // it.
        assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(web, callback));

        // Up to 100 rounds of a 50 ms sleep plus a looper idle, about five seconds, for the
        // callback work to finish the activity.
        for (int i = 0; i < 100 && !auth.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(auth.isFinishing());
        assertEquals(WelriRiaAuthActivity.getResultCode(), shadowOf(auth).getResultCode());
        assertEquals("true", server.last("/welriria/oauth_callback").param("welriria_connected"));
        assertTrue(SeltedexApplication.getPrefs().getBoolean("user_has_welriria_linked", false));
        // accountOf finds the account behind the recorded connect request, and that account must
        // now hold the link in its settings.
        assertTrue(server.accountOf(server.last("/welriria/connect")).settings.containsKey("welriria"));
    }

    @Test
    public void signOutRemovesTheAccountAndShowsLogIn() throws Exception {
        tab.findViewById(R.id.account_log_out_button).performClick();
        // Each round idles the main looper for 100 ms of its clock, so delayed tasks come due
        // while the loop waits for the account to be removed.
        for (int i = 0; i < 100 && AccountManager.get(tab).getAccountsByType("com.seltedex").length > 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        // After sign-out, no account of this type remains, the log-in button shows, the cards row
        // hides and the app's access token is null.
        assertEquals(0, AccountManager.get(tab).getAccountsByType("com.seltedex").length);
        assertTrue(tab.findViewById(R.id.account_log_in_button).isShown());
        assertFalse(tab.findViewById(R.id.account_credit_cards).isShown());
        assertEquals(null, SeltedexApplication.getAccessToken());
    }
}
