/*
 * Drives the sign-in screen with Robolectric, starting from the Account tab. For each test, it
 * checks what the user sees and what the StandInServer received. Every test begins in openSignIn,
 * which builds the tab, clicks its log-in button and builds SignInActivity from the intent the tab
 * asked to start. The tests then play the part of the system. They feed each child screen's result
 * back with receiveResult, run the service the screen started, and poll with waitFor until
 * background requests and posted work have settled. Server checks read the last request received
 * at a path, and signedUpElsewhere clears that log so only the screen's own requests remain.
 */
package com.seltedex.android.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import com.seltedex.android.start.TabsTest;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.ConcurAuthActivity;
import com.seltedex.android.accounts.ui.LegalCountrySelectionActivity;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.deeplinks.DeepLinkActivity;
import com.seltedex.android.home.AccountHomeActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/**
 * Sign-up, sign-in and password reset from the Account tab: e-mail (I-1, I-2, I-6, I-7), Concur (I-5),
 * and Google and Facebook (I-3, I-4, outside sign-in services that fail here), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared instance from StandInServer.get(). Tests read the requests it received by path
     * through last(), which gives null when none arrived.
     */
    private StandInServer server;
    private AccountHomeActivity tab;
    /**
     * The sign-in screen under test. signInOpensASuccessLinkOfTheApp replaces it, and type, logIn
     * and startedForResult always act on whichever instance this field holds.
     */
    private SignInActivity signIn;

    /** The Account tab's log-in button opens the sign-in form. */
    @Before
    public void openSignIn() {
        server = StandInServer.get();
        tab = Robolectric.buildActivity(AccountHomeActivity.class).setup().get();
        // Runs the tasks the tab posted during setup, so the click lands on a settled screen.
        ShadowLooper.idleMainLooper();
        tab.findViewById(R.id.account_log_in_button).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the tab's shadow. Building SignInActivity from it gives the screen exactly the
        // extras the tab set.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * NATIVE graphics makes the drawn bitmap hold real pixels, which the contrast check below
     * samples.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpGoesThroughTheLegalStepAndAddsTheAccount() throws Exception {
        // The form starts below the bar, and the bar's title reads on what is drawn behind it.
        int[] form = new int[2];
        // The first control's window position is compared with the bottom of the base view, so the
        // form must start at or below it.
        signIn.findViewById(R.id.google_button).getLocationInWindow(form);
        assertTrue(form[1] >= signIn.findViewById(R.id.base).getBottom());
        TextView title = signIn.findViewById(R.id.base_activity_title);
        assertEquals("Sign up with Seltedex", title.getText().toString());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The title is hidden while drawing so the sampled pixel is the background behind it and
        // not one of its own glyphs.
        title.setVisibility(View.INVISIBLE);
        Bitmap drawn = TabsTest.drawn(signIn.getWindow().getDecorView());
        // Samples the pixel under the title's centre and requires a contrast ratio of at least 3
        // against the title's text color.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), drawn.getPixel(at[0] + title.getWidth() / 2, at[1] + title.getHeight() / 2)) >= 3);
        // Restores the title so the rest of the test runs on the normal screen.
        title.setVisibility(View.VISIBLE);
        // The screen is still in sign-up mode here, so no mode switch is needed before typing.
        type("new@example.com", "secret12");
        ((CheckBox) signIn.findViewById(R.id.accept_checkbox)).setChecked(true);
        signIn.findViewById(R.id.accounts_btn_sign_in).performClick();

        // 1004 is the request code the legal step is started under. startedForResult discards any
        // other started-for-result intents queued before it.
        ShadowActivity.IntentForResult legalStep = startedForResult(1004);
        LegalCountrySelectionActivity legal =
                Robolectric.buildActivity(LegalCountrySelectionActivity.class, legalStep.intent).setup().get();
        // The terms box has its label (the US is selected) and must be ticked before accepting.
        assertTrue(legal.findViewById(R.id.tos_text).isShown());
        // The accept button stays disabled until the terms box is ticked.
        assertFalse(legal.findViewById(R.id.accept_and_continue_button).isEnabled());
        ((CompoundButton) legal.findViewById(R.id.accept_checkbox)).setChecked(true);
        legal.findViewById(R.id.accept_and_continue_button).performClick();
        // Robolectric does not pass results between separately built activities, so the legal
        // screen's result code and intent are delivered to the sign-in screen by hand.
        shadowOf(signIn).receiveResult(legalStep.intent, shadowOf(legal).getResultCode(), shadowOf(legal).getResultIntent());
        // Accepting makes the sign-in screen start a service for the request, and only running it
        // here sends anything to the server.
        runStartedService();
        // The screen finishes only after the asynchronous work completes, so the test polls
        // instead of checking once.
        waitFor(signIn::isFinishing);

        StandInServer.Exchange auth = server.last("/api/auth/access_token");
        // autoregister=true is what marks this request as a sign-up rather than a log-in.
        // agrees_to_tos_pp carries the ticked terms.
        assertEquals("true", auth.param("autoregister"));
        assertEquals("true", auth.param("agrees_to_tos_pp"));
        assertEquals("new@example.com", accountName());
        assertNotNull(server.last("/api/location/v1/code"));
        // The jurisdiction request arrives after the screen finishes, so it is awaited separately.
        // Its value is the country selected on the legal screen.
        waitFor(() -> server.last("/prefs/jurisdiction") != null);
        assertEquals("US", server.last("/prefs/jurisdiction").param("jurisdiction"));
        // After a sign-up with no success link, the next screen is the account home.
        assertEquals(AccountHomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithTheRightPasswordAddsTheAccount() throws Exception {
        // The account has to exist on the server first, or the log-in would get the
        // unknown-account dialog instead.
        signedUpElsewhere("ann@example.com", "secret1");
        logIn("ann@example.com", "secret1");
        waitFor(signIn::isFinishing);
        assertEquals("ann@example.com", accountName());
        // A log-in sends autoregister=false, unlike the sign-up test above.
        assertEquals("false", server.last("/api/auth/access_token").param("autoregister"));
    }

    @Test
    public void signInOpensASuccessLinkOfTheApp() throws Exception {
        // A caller hands over the screen to open after sign-in as a link of the app, not a class.
        Intent withLink = new Intent(signIn.getIntent()).putExtra("successIntent",
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travelapp.example/trips")));
        // Replaces the instance built in openSignIn, so the helpers below act on this screen.
        signIn = Robolectric.buildActivity(SignInActivity.class, withLink).setup().get();
        signedUpElsewhere("ann@example.com", "secret1");
        logIn("ann@example.com", "secret1");
        waitFor(signIn::isFinishing);
        Intent next;
        // Drains the recorded starts until one targets DeepLinkActivity. The loop body is empty
        // because the condition does the work, and next ends up null when no such start exists.
        while ((next = shadowOf(signIn).getNextStartedActivity()) != null
                && !DeepLinkActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertNotNull(next);
        // The link's data reaches DeepLinkActivity unchanged.
        assertEquals("https://www.travelapp.example/trips", next.getDataString());
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheAppsMessages() throws Exception {
        signedUpElsewhere("ann@example.com", "secret1");
        // A known e-mail with the wrong password must produce the app's invalid-password toast,
        // compared with the string resource.
        logIn("ann@example.com", "nope");
        waitFor(() -> signIn.getString(R.string.toast_invalid_password).equals(ShadowToast.getTextOfLatestToast()));

        // The second attempt reuses the same screen, with an e-mail the server does not know.
        logIn("bob@example.com", "secret1");
        waitFor(() -> signIn.getSupportFragmentManager().findFragmentByTag("nonExistingAccount") != null);
        // Neither failed attempt may add an account to the AccountManager.
        assertEquals(null, accountName());
        // The dialog offers the sign-up, which goes through the legal step with what was typed.
        ((androidx.fragment.app.DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("nonExistingAccount"))
                .requireView().findViewById(R.id.confirm).performClick();
        // The legal step's intent carries the sign-up to perform as the parcelable extra
        // autoAccountCreationIntent. Its account name is the e-mail typed before the dialog.
        Intent signUp = startedForResult(1004).intent.getParcelableExtra("autoAccountCreationIntent");
        assertEquals("bob@example.com", signUp.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        assertTrue(signUp.getBooleanExtra("signUp", false));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        // logIn does not run a service for an empty password, because none is started.
        logIn("ann@example.com", "");
        ShadowLooper.idleMainLooper();
        assertEquals(signIn.getString(R.string.toast_missing_email_or_password), ShadowToast.getTextOfLatestToast());
        // The missing-password toast must come without any request reaching the server.
        assertEquals(null, server.last("/api/auth/access_token"));
    }

    @Test
    public void resetPasswordSendsTheEmailAndConfirms() throws Exception {
        // Switches the form to log-in mode, where the forgot-password link is shown.
        signIn.findViewById(R.id.login_helper_link).performClick();
        ((EditText) signIn.findViewById(R.id.custom_email)).setText("ann@example.com");
        signIn.findViewById(R.id.forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the reset dialog opened by the click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.accounts_send_email_reset_pwd).performClick();
        // The service sends the reset request; the dialog alone sends nothing.
        runStartedService();
        waitFor(() -> server.last("/api/forgotpass") != null);
        assertEquals("ann@example.com", server.last("/api/forgotpass").param("email"));
        // The confirmation, shown as the service starts (it reports nothing back): its text, not any snackbar.
        waitFor(() -> signIn.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(signIn.getString(R.string.toast_email_sent),
                ((TextView) signIn.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void concurSignUpThroughItsPagesAddsTheAccount() throws Exception {
        // From sign-up mode, the Concur button first starts the legal screen as a plain activity,
        // not for a result.
        signIn.findViewById(R.id.concur_button).performClick();
        LegalCountrySelectionActivity legal = Robolectric.buildActivity(LegalCountrySelectionActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        ((CompoundButton) legal.findViewById(R.id.accept_checkbox)).setChecked(true);
        legal.findViewById(R.id.accept_and_continue_button).performClick();
        // Accepting on the legal screen starts a new SignInActivity instead of returning a result.
        // That new instance then starts the Concur step for a result under code 1003.
        SignInActivity resumed = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(legal).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult concurStep = shadowOf(resumed).getNextStartedActivityForResult();
        assertEquals(1003, concurStep.requestCode);
        // The rest of the flow runs on the resumed screen, not on the signIn field.
        String token = concurPages(resumed, concurStep, "kim@corp.example");
        waitFor(resumed::isFinishing);
        // The token from the landing page is the one sent with the access-token request.
        assertEquals(token, server.last("/api/auth/access_token").param("concur_token_id"));
        // The account name is checked only for its domain part.
        assertTrue(accountName().endsWith("@concur.example"));
    }

    @Test
    public void concurLogInFindsTheAccountMadeAtSignUp() throws Exception {
        // Signed up with Concur on another device: its Concur start page, asked to autoregister.
        new URL(server.baseUrl() + "/mobile/auth/concur/start?autoregister=true&concur_login=kim@corp.example")
                .openStream().close();
        // The terms box is shown only in sign-up mode, and the helper link switches the form to
        // log-in mode.
        if (signIn.findViewById(R.id.accept_terms_check).isShown()) {
            signIn.findViewById(R.id.login_helper_link).performClick();
        }
        signIn.findViewById(R.id.concur_button).performClick();
        // The login is typed with a capital letter, unlike at sign-up, and the test still expects
        // the existing account to be found without autoregistering.
        concurPages(signIn, startedForResult(1003), "Kim@corp.example");
        waitFor(signIn::isFinishing);
        assertEquals("false", server.last("/api/auth/access_token").param("autoregister"));
        assertTrue(accountName().endsWith("@concur.example"));
    }

    /**
     * The WebView's part of the Concur pages: the start page's form sent with the Concur login (the server
     * redirects to its landing page), then the page the landing page moves on to; the result goes back to
     * the sign-in screen, whose service runs. Returns the landing token.
     */
    private String concurPages(SignInActivity host, ShadowActivity.IntentForResult concurStep, String login) throws Exception {
        // Built from the intent the host started for a result, so the Concur screen gets the
        // host's extras.
        ConcurAuthActivity concur = Robolectric.buildActivity(ConcurAuthActivity.class, concurStep.intent).setup().get();
        WebView web = concur.findViewById(R.id.concur_auth_web);
        // Robolectric's WebView only records the URL it is told to load, so the page is fetched
        // over HTTP here to check that it holds the login form.
        String form = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(form.contains("name=\"concur_login\""));
        // The form is sent by appending concur_login to the start URL, which therefore must
        // already have a query part for the ampersand to join.
        HttpURLConnection sent = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&concur_login=" + login).openConnection();
        // HttpURLConnection follows the server's redirect. After reading, getURL is the landing
        // page's address, not the start URL.
        String landing = new String(sent.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Tells the activity's page client that the landing page finished, just as a real WebView
        // would.
        concur.authClient.onPageFinished(web, sent.getURL().toString());
        // The landing page names the next page in a url= attribute, and the pattern captures
        // everything up to the closing quote.
        Matcher next = Pattern.compile("url=([^\"]+)").matcher(landing);
        assertTrue(next.find());
        // The captured URL may be relative, so it is resolved against the landing address before
        // being reported as finished.
        concur.authClient.onPageFinished(web, new URL(sent.getURL(), next.group(1)).toString());
        // Finishing the next page must end the Concur screen with its result set.
        assertTrue(concur.isFinishing());
        shadowOf(host).receiveResult(concurStep.intent, shadowOf(concur).getResultCode(), shadowOf(concur).getResultIntent());
        runStartedService();
        // The landing query holds only the token parameter, so removing the token= prefix leaves
        // the token.
        return sent.getURL().getQuery().substring("token=".length());
    }

    @Test
    public void googleSignInFailsOnTheDeviceAndTheAppSaysSo() throws Exception {
        if (signIn.findViewById(R.id.accept_terms_check).isShown()) {
            signIn.findViewById(R.id.login_helper_link).performClick();
        }
        signIn.findViewById(R.id.google_button).performClick();
        // Request code 1001 is the account picker, started for a result by the Google button.
        ShadowActivity.IntentForResult picker = startedForResult(1001);
        // Google's account picker (an outside app) answers with the account chosen.
        Intent chosen = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com")
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        // Delivers the picker's answer, an account of type com.google, as the system would.
        shadowOf(signIn).receiveResult(picker.intent, android.app.Activity.RESULT_OK, chosen);
        waitFor(signIn::isFinishing);
        // The test expects the flow to end in the error-creating-account toast with no account
        // added.
        assertEquals(signIn.getString(R.string.toast_error_creating_account), ShadowToast.getTextOfLatestToast());
        assertEquals(null, accountName());
    }

    @Test
    public void facebookSignInFailsAndTheAppSaysSo() throws Exception {
        if (signIn.findViewById(R.id.accept_terms_check).isShown()) {
            signIn.findViewById(R.id.login_helper_link).performClick();
        }
        signIn.findViewById(R.id.facebook_button).performClick();
        // 64206 is the request code the Facebook button's screen is started under. The component
        // is checked so the right start is picked.
        ShadowActivity.IntentForResult facebook = startedForResult(64206);
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        // Facebook's sign-in screen (an outside service) ends without a sign-in.
        shadowOf(signIn).receiveResult(facebook.intent, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // The failure message is a fixed text rather than a string resource, so it is compared as
        // written.
        assertEquals("Login Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("/api/auth/access_token"));
    }

    /** The form in log-in mode (it opens in sign-up mode for a device that never signed in). */
    private void logIn(String email, String password) throws Exception {
        // The terms box shows only in sign-up mode, and the helper link switches to log-in.
        // Calling it in log-in mode leaves the mode alone.
        if (signIn.findViewById(R.id.accept_terms_check).isShown()) {
            signIn.findViewById(R.id.login_helper_link).performClick();
        }
        type(email, password);
        signIn.findViewById(R.id.accounts_btn_sign_in).performClick();
        // An empty password is refused on the screen and starts no service, so runStartedService
        // would throw "no service started".
        if (!password.isEmpty()) {
            runStartedService();
        }
    }

    private void type(String email, String password) {
        ((EditText) signIn.findViewById(R.id.custom_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.custom_password)).setText(password);
    }

    /**
     * Consumes the queue of started-for-result intents up to the match. The earlier ones are gone
     * afterwards, so asking twice for the same code fails with an AssertionError.
     */
    private ShadowActivity.IntentForResult startedForResult(int requestCode) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(signIn).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next;
            }
        }
        throw new AssertionError("nothing started for " + requestCode);
    }

    /** Runs the account service the sign-in screen started (Robolectric records what the system would start). */
    private static void runStartedService() throws Exception {
        Intent next;
        // Services are started on the application, so its shadow is drained. Intents with no
        // component or from another package are skipped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.seltedex.android")) {
                Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                // Runs create and then onStartCommand with flags 0 and startId 1, as the system
                // would for a first start.
                Robolectric.buildService(cls, next).create().startCommand(0, 1);
                // Only the first app service is run. Any later ones stay queued for the next call.
                return;
            }
        }
        throw new AssertionError("no service started");
    }

    private static String accountName() {
        android.accounts.Account[] accounts =
                AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.seltedex");
        // The first account of type com.seltedex, or null when there is none.
        return accounts.length == 0 ? null : accounts[0].name;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 rounds, each sleeping 50 ms so background threads can finish their HTTP
        // calls. Each round then advances the main looper by 100 ms to run what they posted,
        // giving about 10 s of waiting before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** An account made earlier on another device. */
    private void signedUpElsewhere(String email, String password) throws Exception {
        // Posts the sign-up straight to the server with autoregister=true, without going through
        // the app.
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + "/api/auth/access_token").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password + "&autoregister=true&agrees_to_tos_pp=true")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The account must really be created, or the later log-in assertions would test nothing.
        assertEquals(200, con.getResponseCode());
        // Clears the log so assertions on last() see only the requests the screen makes
        // afterwards.
        server.received.clear();
    }
}
