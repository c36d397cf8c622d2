/*
 * Robolectric tests of the saved-card screens reached from the account tab. Before each test,
 * signedInWithACard creates a user and one card on StandInServer through
 * DeviceApplication.request, stores the token with AccountManager and the app, opens the tab's
 * card list and waits for it to fill. Each test then opens CreditCardActivity through open, types
 * into it with fill and type, and saves through the menu. The started service intent is either run
 * for real with run, or the service is built and fed a tokeniser answer directly. Results are
 * checked on the tab after backToTheTab and in the requests the server recorded. Every wait
 * combines sleeping with looper idling, because network work runs off the main thread and posts
 * back to it.
 */
package com.seltedex.android.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.seltedex.android.DeviceApplication;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.payments.data.SimpleCreditCard;
import com.seltedex.android.payments.ui.CreditCardActivity;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Saved cards from the Account tab (J-1 list, J-2 add, J-3 edit and delete), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    private StandInServer server;
    /**
     * The access token from the sign-up request, reused for card calls and compared against the
     * Access-Token header.
     */
    private String token;
    /**
     * The server's id for the card made in setup, used to build the edit and delete paths.
     */
    private String cardId;
    /**
     * The controller is kept so backToTheTab can pause and resume this same tab.
     */
    private org.robolectric.android.controller.ActivityController<AccountHomeActivity> tabController;
    private AccountHomeActivity tab;

    /** A user who signed up earlier and saved a Visa card on the site, signed in on this device. */
    @Before
    public void signedInWithACard() throws Exception {
        server = StandInServer.get();
        token = new JSONObject(DeviceApplication.request("POST", "/api/auth/access_token",
                "email=ann@example.com&password=secret1&autoregister=true&agrees_to_tos_pp=true", null))
                .getString("access_token");
        // The card is saved straight to the server with a tokeniser token already set, so the list
        // starts with exactly one card. Its id is read from the first entry of the returned
        // creditcards array.
        cardId = new JSONObject(DeviceApplication.request("POST", "/api/credit_cards", "fname=Ann&lname=Lee&last4=4242&type=Visa&exp_month=04&exp_year=2031"
                + "&address_line1=1+Main+St&address_city=Boston&address_zip=02110&address_country=US&default=true&hippay_token=tok_4242", token))
                .getJSONArray("creditcards").getJSONObject(0).getString("id");
        // The token is stored both as the account's auth token and as the app's access token, so
        // either lookup finds it.
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("ann@example.com", "com.seltedex");
        am.addAccountExplicitly(account, null, null);
        am.setAuthToken(account, "default", token);
        SeltedexApplication.setAccessToken(token);
        tabController = Robolectric.buildActivity(AccountHomeActivity.class).setup();
        tab = tabController.get();
        tab.findViewById(R.id.account_credit_cards).performClick();
        // Blocks until the card container exists and has a row, or fails at waitFor's limit.
        waitFor(() -> cards() != null && cards().getChildCount() > 0);
    }

    @Test
    public void accountTabListsTheSavedCards() {
        assertEquals(1, cards().getChildCount());
        assertEquals("Ann Lee, *4242", label(0));
        // exp_month 04 and exp_year 2031 show as "4/31": the month loses its leading zero and the
        // year keeps two digits.
        assertEquals("Expires 4/31", ((TextView) cards().getChildAt(0).findViewById(R.id.card_expiration_label)).getText());
    }

    @Test
    public void addedCardIsSavedToTheAccountWithTheTokenisersAnswer() throws Exception {
        CreditCardActivity form = open(tab.findViewById(R.id.btn_add_card));
        fill(form, "Bob Stone", "4111111111111111", "321", "9 Elm St", "Salem", "01970");
        assertTrue(shadowOf(form).clickMenuItem(R.id.btn_save_card));
        // Saving only records a service start; Robolectric runs nothing on its own, so the test
        // picks the intent out by its action.
        Intent add = startedService("com.seltedex.android.payments.ADD_CREDIT_CARD");
        // The tokeniser is an outside payment service: its answer is handed to the service here.
        CreditCardService service = Robolectric.buildService(CreditCardService.class, add).create().get();
        // The form's ResultReceiver travels inside a bundle extra. Passing it on lets the service
        // report back to the form, which then finishes.
        ResultReceiver receiver = add.getBundleExtra("bundle_resultReceiver").getParcelable("resultReceiver");
        service.onHippayTokenAdded(receiver, add, new JSONObject().put("type", "Visa").put("token", "tok_1111"));
        waitFor(form::isFinishing);

        StandInServer.Exchange saved = server.last("/api/credit_cards");
        assertEquals("POST", saved.method);
        // last4 comes from the typed number: 4111111111111111 ends in 1111.
        assertEquals("1111", saved.param("last4"));
        assertEquals("tok_1111", saved.param("hippay_token"));
        assertEquals("Bob", saved.param("fname"));
        backToTheTab();
        waitFor(() -> cards().getChildCount() == 2);
        // The new card is listed first, ahead of the card from setup.
        assertEquals("Bob Stone, *1111", label(0));
        // The CVV typed is the one kept on the device (the booking reads it back): the card's form shows it.
        assertEquals("321", ((TextView) open(cards().getChildAt(0)).findViewById(R.id.cvv)).getText().toString());
    }

    @Test
    public void unreachableTokeniserShowsTheCardErrorAndGoesBackToTheForm() throws Exception {
        CreditCardActivity form = open(tab.findViewById(R.id.btn_add_card));
        fill(form, "Bob Stone", "4111111111111111", "321", "9 Elm St", "Salem", "01970");
        shadowOf(form).clickMenuItem(R.id.btn_save_card);
        // The add service is run for real here with no tokeniser answer supplied, and the form is
        // expected to show the card-processing error in a snackbar.
        run(startedService("com.seltedex.android.payments.ADD_CREDIT_CARD"));
        waitFor(() -> form.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(form.getString(R.string.toast_error_processing_card),
                ((TextView) form.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // After the error, the form fragment is back and the processing fragment is gone.
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag("creditCardFormFragment"));
        assertEquals(null, form.getSupportFragmentManager().findFragmentByTag("processing"));
    }

    @Test
    public void cardFormRefusesABadNumberAnEmptyCvvAndAShortZip() throws Exception {
        CreditCardActivity form = open(tab.findViewById(R.id.btn_add_card));
        // Only the last digit differs from the valid number used elsewhere, so the toast concerns
        // the number alone.
        fill(form, "Bob Stone", "4111111111111112", "321", "9 Elm St", "Salem", "01970");
        shadowOf(form).clickMenuItem(R.id.btn_save_card);
        assertEquals("The card number is not valid. Please check it.", ShadowToast.getTextOfLatestToast());
        // A four-digit zip trips the length rule while every other field is valid.
        fill(form, "Bob Stone", "4111111111111111", "321", "9 Elm St", "Salem", "0197");
        shadowOf(form).clickMenuItem(R.id.btn_save_card);
        assertEquals("The postal code is too short.", ShadowToast.getTextOfLatestToast());
        fill(form, "Bob Stone", "4111111111111111", "", "9 Elm St", "Salem", "01970");
        shadowOf(form).clickMenuItem(R.id.btn_save_card);
        // The CVV refusal is read only after idling the looper.
        ShadowLooper.idleMainLooper();
        assertEquals("The security code must have 3 or 4 digits.", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached processing or started a service.
        assertEquals(null, form.getSupportFragmentManager().findFragmentByTag("processing"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void tappedCardIsEditedThenDeleted() throws Exception {
        CreditCardActivity form = open(cards().getChildAt(0));
        // An existing card shows only its last four digits, masked in groups.
        assertEquals("•••• - •••• - •••• - 4242", ((TextView) form.findViewById(R.id.card_number)).getText().toString());
        type(form, R.id.cvv, "123");
        type(form, R.id.address_zip, "02111");
        shadowOf(form).clickMenuItem(R.id.btn_save_card);
        // Edit has its own action; run builds the service named by the intent's component.
        run(startedService("com.seltedex.android.payments.EDIT_CREDIT_CARD"));
        waitFor(form::isFinishing);
        // The edit goes to the card's own path, built from cardId.
        StandInServer.Exchange edit = server.last("/api/credit_cards/" + cardId);
        assertEquals("02111", edit.param("address_zip"));
        assertEquals("4242", edit.param("last4"));

        backToTheTab();
        waitFor(() -> cards().getChildCount() == 1);
        // The edit sends no token: the card keeps its own (what a booking with it sends).
        waitFor(() -> SimpleCreditCard.loadSavedCards().size() == 1);
        assertEquals("tok_4242", SimpleCreditCard.loadSavedCards().get(0).getToken());
        CreditCardActivity again = open(cards().getChildAt(0));
        again.findViewById(R.id.delete_card).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(startedService("com.seltedex.android.payments.DELETE_CREDIT_CARD"));
        waitFor(again::isFinishing);
        assertNotNull(server.last("/api/credit_cards/" + cardId + "/delete"));
        backToTheTab();
        // Waits until the tab has fetched its list again after the delete and shows no rows.
        waitFor(() -> server.requests("/api/credit_cards").size() == 4 && cards().getChildCount() == 0);
    }

    /** The card screen closed: the tab shows again (and its list loads anew). */
    private void backToTheTab() {
        // Pausing and resuming reruns the tab's resume path, which the tests rely on to reload the
        // list.
        tabController.pause().resume();
    }

    private ViewGroup cards() {
        return tab.findViewById(R.id.creditcards_holder);
    }

    private String label(int row) {
        return ((TextView) cards().getChildAt(row).findViewById(R.id.card_label)).getText().toString();
    }

    /**
     * A click only records the start request, so the form is built from that intent and set up by
     * hand, then idled.
     */
    private CreditCardActivity open(android.view.View tapped) {
        tapped.performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        CreditCardActivity form = Robolectric.buildActivity(CreditCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return form;
    }

    /** Fills the form as a user does, field after field: each takes the focus from the one before, then its text. */
    private static void fill(CreditCardActivity form, String name, String number, String cvv, String line1,
                             String city, String zip) {
        type(form, R.id.cardholder_name, name);
        type(form, R.id.card_number, number);
        type(form, R.id.cvv, cvv);
        type(form, R.id.address_line1, line1);
        type(form, R.id.address_city, city);
        type(form, R.id.address_zip, zip);
        ShadowLooper.idleMainLooper();
    }

    private static void type(CreditCardActivity form, int field, String text) {
        EditText view = form.findViewById(field);
        // Focus moves first, so any focus-change handling of the field being left runs before the
        // new text is set.
        view.requestFocus();
        view.setText(text);
    }

    /** The service intent the app started with this action (Robolectric records what the system would start). */
    private static Intent startedService(String action) throws Exception {
        // Takes recorded service starts in order and discards those with other actions. When none
        // is queued it sleeps and idles, for up to 100 passes, and throws AssertionError if the
        // action never appears.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && action.equals(next.getAction())) {
                return next;
            }
            if (next == null) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        }
        throw new AssertionError("not started: " + action);
    }

    private static void run(Intent intent) throws Exception {
        // Needs an explicit component, since the service class is loaded by name from it;
        // startCommand then passes flags 0 and start id 1.
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 passes, each sleeping 50 ms and then running 100 ms of looper time; the final
        // assert makes a timeout fail the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void cardListIsFetchedWithTheAccountsToken() throws Exception {
        // The app's kept session token is an older one than the account's.
        SeltedexApplication.setAccessToken("t-expired");
        backToTheTab();
        // More than two list requests means one was made after the token change, and that latest
        // one must carry the account's token.
        waitFor(() -> server.requests("/api/credit_cards").size() > 2);
        assertEquals(token, server.last("/api/credit_cards").header("Access-Token"));
    }
}
