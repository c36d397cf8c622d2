/*
 * Runs credit card add, edit and delete requests for intents and keeps the account's stored card
 * list and a preference map of encrypted CVVs in step. Intents arrive through dispatchIntent and
 * are posted to IntentHandler; handleIntent then routes each one by action to a method that queues
 * a network request. The result handlers report a code through the intent's ResultReceiver and
 * then call finishRequest. IntentHandler counts started and finished requests and stops the
 * service when the count returns to zero, so each handled intent must lead to one finishRequest
 * per counted request. Adding a card takes two requests: the number goes to a token endpoint, then
 * the returned type and token are posted to the account.
 */
package com.seltedex.android.payments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.payments.data.CreditCard;
import com.seltedex.android.payments.data.FullCreditCard;
import com.seltedex.android.payments.data.SimpleCreditCard;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.util.BaseService;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.apache.http.client.utils.URLEncodedUtils;

import app.HttpClient;
import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.net.http.json.DealsJsonRequest;
import app.payments.card.CardAddErrorCallback;
import app.payments.card.CardAddRequest;
import app.payments.card.CardAddResultCallback;
import app.payments.card.CardAddSuccessCallback;
import app.payments.card.CardDeleteRequest;
import app.payments.card.CardErrorResultCallback;
import app.payments.card.CardFailureReceiver;
import app.payments.card.CardResultCallback;
import app.payments.card.CardSaveErrorCallback;
import app.payments.card.CardSaveRequest;
import app.payments.card.CardSaveSuccessCallback;
import app.payments.card.CardUpdateRequest;
import app.util.KeyStoreCipher;
import app.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple service that handles various credit card requests and mutations.
 */
public final class CreditCardService extends BaseService {

    /**
     * Created in onCreate with no looper given, so it runs messages on the thread that called
     * onCreate, one at a time, and intent handling and finish counting never overlap.
     */
    public IntentHandler handler;

    public CreditCardService() {
        super("CreditCardService");
    }

    /**
     * Static entry to deleteCvv for callers that hold a service instance.
     */
    public static void removeCvv(CreditCardService service, String cardId) {
        service.deleteCvv(cardId);
    }

    public void handleIntent(Intent intent) {

        final String action = intent.getAction();
        // An intent without an action was already counted in handleMessage, so it must be finished
        // here or the count never returns to zero.
        if (action == null) {
            finishRequest();
            return;
        }

        // Each branch only queues a request; the finish for that intent comes later from the
        // matching result handler.
        if (action.equals("com.seltedex.android.payments.ADD_CREDIT_CARD")) {

            addCreditCard(intent);

        } else if (action.equals("com.seltedex.android.payments.DELETE_CREDIT_CARD")) {

            deleteCreditCard(intent);

        } else if (action.equals("com.seltedex.android.payments.EDIT_CREDIT_CARD")) {

            editCreditCard(intent);

        } else {

            // Ensure we ignore actions we don't recognize.
            finishRequest();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new IntentHandler();
    }

    @Override
    public void dispatchIntent(Intent intent) {
        // what stays 0, which handleMessage treats as a new intent; only finishRequest sets 10.
        Message m = handler.obtainMessage();
        m.obj = intent;
        handler.sendMessage(m);
    }

    @SuppressLint("HandlerLeak")
    private final class IntentHandler extends Handler {

        /**
         * Requests started but not finished. It goes up once per intent message, once more when
         * onHippayTokenAdded starts a second request, and down once per finish message. Example:
         * two intents then one finish leave 1 and the service keeps running; the second finish
         * brings it to 0.
         */
        public int pendingCount;

        @Override
        public void handleMessage(Message msg) {
            // what == 10 marks a finished request; anything else carries an intent to handle
            if (msg.what != 10) {
                ++this.pendingCount;
                handleIntent((Intent) msg.obj);
            } else {
                --this.pendingCount;
                // Only reaching exactly zero stops the service, so a request whose handlers never
                // call finishRequest keeps it alive.
                if (this.pendingCount == 0) {
                    CreditCardService.this.stopSelf();
                }
            }
        }
    }

    /**
     * Posts a message rather than decrementing directly, so the decrement is ordered with queued
     * intent messages on the handler's thread.
     */
    public void finishRequest() {
        Message m = handler.obtainMessage();
        m.what = 10;
        handler.sendMessage(m);
    }

    /**
     * First step of adding a card. It sends only the card number, form-encoded as card[number], to
     * the token endpoint; the rest of the card stays in the intent for the account step.
     */
    public final void addCreditCard(Intent initialIntent) {

        Logger.info("Received intent to add a credit card");

        // Parse the intent.
        final Bundle initialBundle = initialIntent.getBundleExtra("bundle_resultReceiver");
        // The ResultReceiver travels inside a nested bundle under bundle_resultReceiver; if that
        // bundle is absent, this line throws before any request is queued.
        final ResultReceiver resultReceiver = initialBundle.getParcelable("resultReceiver");
        FullCreditCard creditCard =
                (FullCreditCard) initialIntent.getParcelableExtra("extra_creditCardInfo");

        List<NameValuePair> postValuesList = new LinkedList<>();
        postValuesList.add(new BasicNameValuePair("card[number]", creditCard.getNumber()));
        String encodedFormValues = URLEncodedUtils.format(postValuesList, "UTF-8");

        String url = "https://payments.example/token";
        final DealsJsonRequest hippayTokenRequest = new CardUpdateRequest(this, url, encodedFormValues,
                new CardResultCallback(this, resultReceiver, initialIntent),
                new CardFailureReceiver(this, resultReceiver)
        );
        // Basic authorization takes the user:password form, so the key is followed by a colon and
        // base64-encoded without line wraps.
        String authToken = Base64.encodeToString("YOUR_PUBLISHABLE_KEY:".getBytes(), Base64.NO_WRAP);
        hippayTokenRequest.getExtraHeaders().put("Authorization", "Basic " + authToken);
        Logger.info("Adding card number to Hippay...");
        SeltedexApplication.cacheManager.add(hippayTokenRequest);
    }

    /**
     * Handles the token response. It marks in default preferences that a card was added. With
     * hippayAddOnly it reports the token to the caller and, if saveCardToAccount is set, also
     * saves the card; otherwise it goes straight to saving the card to the account.
     */
    public void onHippayTokenAdded(ResultReceiver resultReceiver, Intent initialIntent, JSONObject result) {
        Logger.info("Card number added to Hippay successfully");
        // This is written before the branches, so it stays true even when the later steps fail.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("has_added_creditcard", true).apply();
        try {
            if(initialIntent.getBooleanExtra("hippayAddOnly", false)){
                sendHippayCardResult(initialIntent, result);
                if(initialIntent.getBooleanExtra("saveCardToAccount", false)) {
                    // The save is a second request with its own finish, so it is counted too.
                    ++handler.pendingCount;
                    addCardToAccount(initialIntent, result);
                }
            } else {
                // Here the account request's own handler posts the single finish for this intent.
                addCardToAccount(initialIntent, result);
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
            // A missing type or token makes addCardToAccount throw before it queues anything, so
            // this path must report -10 and finish by itself.
            resultReceiver.send(-10, Bundle.EMPTY);
            finishRequest();
        }
    }

    /**
     * Copies the returned type and token onto the card taken from the intent, reports it with code
     * 90 under CreditCardService.EXTRA.addedCard, and stores its CVV encrypted.
     */
    public final void sendHippayCardResult(Intent initialIntent, JSONObject response) throws JSONException {
        try {
            final Bundle initialBundle = initialIntent.getBundleExtra("bundle_resultReceiver");
            final ResultReceiver resultReceiver = initialBundle.getParcelable("resultReceiver");
            FullCreditCard creditCard = (FullCreditCard) initialIntent.getParcelableExtra("extra_creditCardInfo");
            creditCard.setType(response.getString("type"));
            creditCard.setToken(response.getString("token"));

            final Bundle resultData = new Bundle();
            resultData.putParcelable("CreditCardService.EXTRA.addedCard", creditCard);

            resultReceiver.send(90, resultData);
            CreditCardService.storeCvv(creditCard);
        } catch (Exception e) {
            // Any failure, such as a missing type or token, is only recorded, and the receiver
            // then gets no result at all.
            NewRelicHelper.Companion.recordException(e);
        } finally {
            // This always finishes, which is why the save branch in onHippayTokenAdded adds one to
            // the count before calling addCardToAccount.
            finishRequest();
        }
    }

    /**
     * Maps a failed token request to a result code: -30 when a 400 body has error.code
     * incorrect_number, otherwise -10.
     */
    public void onHippayTokenError(ResultReceiver resultReceiver, VolleyError error) {
        Logger.error("Unable to add card number to Hippay");

        try {
            // Only a 400 body is parsed. Example: a 400 whose error.code is incorrect_number sends
            // -30, while a 400 with another code, a 500, or no response at all sends -10.
            if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
                byte data[] = error.networkResponse.data;
                // The body bytes are decoded with the platform default charset.
                JSONObject response = JSONObjectInstrumentation.init(new String(data));
                String errorCode = response.getJSONObject("error").getString("code");
                if (errorCode.equals("incorrect_number")) {
                    resultReceiver.send(-30, Bundle.EMPTY);
                    // Returning inside try still runs the finally block, so this path also
                    // finishes.
                    return;
                }
            }
            resultReceiver.send(-10, Bundle.EMPTY);
        } catch (JSONException e) {
            // A body that is not JSON, or that lacks error or code, falls back to the generic -10.
            NewRelicHelper.Companion.recordException(e);
            resultReceiver.send(-10, Bundle.EMPTY);
        } finally {
            finishRequest();
        }
    }

    /**
     * Queues an authenticated POST with no body to the card's delete path. The id is formatted
     * into the URL as given, so a null id becomes the text null.
     */
    public final void deleteCreditCard(Intent intent) {

        Logger.info("Received intent to delete a credit card");

        // Parse intent.
        final Bundle initialBundle = intent.getBundleExtra("bundle_resultReceiver");
        final ResultReceiver resultReceiver = initialBundle.getParcelable("resultReceiver");
        String cardId = intent.getStringExtra("cardId");
        String authToken = intent.getStringExtra("authtoken");

        String deleteUrl = UrlConstants.baseUrl
                + String.format("/api/credit_cards/%s/delete", cardId);

        final DealsJsonRequest request = new CardSaveRequest(this, Request.Method.POST, deleteUrl, null,
                new CardSaveSuccessCallback(this, resultReceiver, cardId),
                new CardSaveErrorCallback(this, resultReceiver, intent));
        request.setAuthToken(authToken);

        SeltedexApplication.cacheManager.add(request);
    }

    /**
     * Reports 90 with an empty bundle and tracks the deletion without reading the response. The
     * finally block still ends the request if the analytics call throws.
     */
    public void onDeleteSuccess(ResultReceiver resultReceiver, JSONObject result) {
        Logger.info("Credit card deleted successfully");
        try {
            resultReceiver.send(90, Bundle.EMPTY);
            AnalyticsHelper.Companion.trackEvent("creditcard_deleted", (EventProperties) null);
        } finally {
            finishRequest();
        }
    }

    /**
     * Updates an existing card by posting every card field, the token passed in the intent and
     * default=true to the card's own URL. Unlike addCardToAccount, it also sends card_id and does
     * not contact the token endpoint.
     */
    public final void editCreditCard(Intent initialIntent) {
        Logger.info("Editing credit card on user's account...");

        // Parse the intent.
        final Bundle initialBundle = initialIntent.getBundleExtra("bundle_resultReceiver");
        final ResultReceiver resultReceiver = initialBundle.getParcelable("resultReceiver");
        FullCreditCard creditCard = (FullCreditCard) initialIntent.getParcelableExtra("extra_creditCardInfo");
        String authToken = initialIntent.getStringExtra("authtoken");
        String account = initialIntent.getStringExtra("authAccount");
        // The account is rebuilt from the name in authAccount with the app's account type and
        // handed to the success callback along with the card and token.
        Account user = new Account(account, "com.seltedex");
        initialIntent.getStringExtra("type");
        String hippayToken = initialIntent.getStringExtra("hippay_token");

        String url = UrlConstants.baseUrl + "/api/credit_cards/" + creditCard.getCardId();
        List<NameValuePair> postValuesList = new LinkedList<>();
        postValuesList.add(new BasicNameValuePair("card_id", creditCard.getCardId()));
        postValuesList.add(new BasicNameValuePair("last4", creditCard.getLastFour()));
        postValuesList.add(new BasicNameValuePair("exp_month", creditCard.getExpirationMonth()));
        postValuesList.add(new BasicNameValuePair("exp_year", creditCard.getExpirationYear()));
        postValuesList.add(new BasicNameValuePair("address_line1", creditCard.getAddressLine1()));
        postValuesList.add(new BasicNameValuePair("address_line2", creditCard.getAddressLine2()));
        postValuesList.add(new BasicNameValuePair("address_city", creditCard.getLocality()));
        postValuesList.add(new BasicNameValuePair("address_zip", creditCard.getPostalCode()));
        postValuesList.add(new BasicNameValuePair("address_state", creditCard.getAdministrativeArea()));
        postValuesList.add(new BasicNameValuePair("address_country", creditCard.getCountryCode()));
        postValuesList.add(new BasicNameValuePair("fname", creditCard.getFirstName()));
        postValuesList.add(new BasicNameValuePair("lname", creditCard.getLastName()));
        postValuesList.add(new BasicNameValuePair("type", creditCard.getType()));
        postValuesList.add(new BasicNameValuePair("hippay_token", hippayToken));
        postValuesList.add(new BasicNameValuePair("default", Boolean.toString(true)));
        String encodedFormValues = URLEncodedUtils.format(postValuesList, "UTF-8");

        final DealsJsonRequest request = new CardAddRequest(this, url, encodedFormValues,
                new CardAddSuccessCallback(this, resultReceiver, user, creditCard, hippayToken),
                new CardAddErrorCallback(this, resultReceiver, initialIntent));
        request.setAuthToken(authToken);

        SeltedexApplication.cacheManager.add(request);
    }

    /**
     * Takes the first card in the server's creditcards array, adds the CVV and token, and appends
     * it to the account's stored list. It then reports code 91 with the card id and parsed card,
     * stores the CVV encrypted and tracks the event.
     */
    public void onAccountCardAdded(ResultReceiver resultReceiver, JSONObject result, Account user, String cvv, String token) {
        Logger.info("Credit card added successfully");
        try {
            final AccountManager manager = AndroidUtils.getAccountManager();
            final JSONObject jsonCard =
                    result.getJSONArray("creditcards")
                            .getJSONObject(0);

            // Parse existing credit cards.
            final String userData = manager.getUserData(user, "creditCards");
            // Missing or empty stored data starts from an empty list; the new card is appended
            // without checking for an entry with the same id.
            final JSONArray creditCards =
                    new JSONArray(TextUtils.isEmpty(userData) ? "[]" : userData);

            // These stored CVV values are what mergeCvvIntoCards later copies onto freshly synced
            // cards.
            jsonCard.put("cvv", cvv);
            jsonCard.put("hippay_token", token);
            creditCards.put(jsonCard);
            manager.setUserData(user, "creditCards", creditCards.toString());

            final SimpleCreditCard simpleCard = SimpleCreditCard.fromJson(jsonCard);

            // We send back the ID of the added card.
            final Bundle resultData = new Bundle();
            resultData.putString("creditcard_id", simpleCard.getCardId());
            resultData.putParcelable("CreditCardService.EXTRA.addedCard", simpleCard);

            // Code 91 marks an account save, distinct from the 90 used for token-only and delete
            // results.
            resultReceiver.send(91, resultData);
            CreditCardService.storeCvv(simpleCard);
            AnalyticsHelper.Companion.trackEvent("creditcard_added", (EventProperties) null);

        } catch (JSONException e) {
            // Any JSON failure, such as an empty creditcards array, sends -10; a failure before
            // setUserData leaves the account data unchanged.
            NewRelicHelper.Companion.recordException(e);
            resultReceiver.send(-10, Bundle.EMPTY);
        }
        finally {
            finishRequest();
        }
    }

    /**
     * On 403 the original intent is returned under intent with code -20, so the caller gets back
     * the request it made; any other failure, including no response, sends -10.
     */
    public void onAddToAccountError(ResultReceiver resultReceiver, Intent initialIntent, VolleyError error) {
        Logger.error("Unable to add credit card to account");
        try {
            NewRelicHelper.Companion.recordException(error);
            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                final Bundle intentBundle = new Bundle();
                intentBundle.putParcelable("intent", initialIntent);
                resultReceiver.send(-20, intentBundle);
            } else {
                resultReceiver.send(-10, Bundle.EMPTY);
            }
        } finally {
            finishRequest();
        }
    }

    /**
     * Uses the same mapping as onAddToAccountError: 403 gives -20 with the original intent, and
     * anything else gives -10. The error is recorded either way and the request is finished.
     */
    public void onDeleteError(ResultReceiver resultReceiver, Intent initialIntent, VolleyError error) {
        Logger.error("Unable to delete credit");
        try {
            NewRelicHelper.Companion.recordException(error);
            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                final Bundle intentBundle = new Bundle();
                intentBundle.putParcelable("intent", initialIntent);
                resultReceiver.send(-20, intentBundle);
            } else {
                resultReceiver.send(-10, Bundle.EMPTY);
            }
        } finally {
            finishRequest();
        }
    }

    /** Fetches the user's credit cards from the server and stores them on the account. */
    public static void syncCreditCards() throws Exception {

        Logger.info("Updating credit cards...");

        final AccountManager manager = AndroidUtils.getAccountManager();
        final Account account = AndroidUtils.getAccount();
        // This blocks until a token is available, so the whole sync must run off the main thread,
        // where AccountManager refuses blocking calls.
        String authToken = manager.blockingGetAuthToken(account, "default", true);

        String url = UrlConstants.baseUrl + "/api/credit_cards";
        HttpClient.HttpRequest.RequestBuilder requestBuilder = new HttpClient.HttpRequest.RequestBuilder(url);
        requestBuilder.setPriority(Request.Priority.HIGH);
        requestBuilder.setAuthToken(authToken);
        HttpClient.HttpRequest httpRequest = requestBuilder.build();

        HttpClient.HttpResponse response = httpRequest.execute();
        // A null json is treated as a failed request, and response.error is read instead.
        if (response.json != null) {
            try {
                // A JSON reply without creditcards clears the stored list to an empty array and
                // returns.
                if (!response.json.has("creditcards")) {
                    manager.setUserData(account, "creditCards", "[]");
                    return;
                }

                JSONArray cards = response.json.getJSONArray("creditcards");
                // Locally held CVVs are carried onto the fresh list before it replaces the stored
                // one; otherwise the replacement would drop them.
                mergeCvvIntoCards(account, manager, cards);
                manager.setUserData(account, "creditCards", cards.toString());
                Logger.info("Credit cards updated");
                return;
            } catch (JSONException e) {
                NewRelicHelper.Companion.recordException(e);
            }
        }
        else {
            final NetworkResponse volleyResponse = response.error.networkResponse;
            if (volleyResponse != null && volleyResponse.statusCode == 403) {
                // A 403 invalidates the cached token, so the next blockingGetAuthToken fetches a
                // new one instead of reusing the rejected one.
                manager.invalidateAuthToken("com.seltedex", authToken);
            }
            NewRelicHelper.Companion.recordException(response.error);
        }
        // Reached on every failure path, including a JSON error in an otherwise successful reply;
        // the stored list is then left as it was.
        Logger.info("Updating credit cards failed");
    }

    /**
     * Copies CVVs from the stored card list onto matching server cards by card id, changing cards
     * in place. Example: stored cards A with cvv 123 and B without, and server cards A and C,
     * leave server A with cvv 123 and C with none; B is not added. If stored ids repeat, the last
     * CVV wins.
     */
    public static void mergeCvvIntoCards(Account account, AccountManager manager, JSONArray cards) throws Exception {
        String userData = manager.getUserData(account, "creditCards");
        JSONArray localCards = new JSONArray(TextUtils.isEmpty(userData) ? "[]" : userData);
        Map<String, String> props = new HashMap<>(localCards.length());
        for (int i=0; i<localCards.length(); i++) {
            JSONObject cardData = localCards.getJSONObject(i);
            SimpleCreditCard simpleCard = SimpleCreditCard.fromJson(cardData);
            if(cardData.has("cvv")) {
                props.put(simpleCard.getCardId(), cardData.getString("cvv"));
            }
        }
        for (int i = 0; i < cards.length(); i++) {
            JSONObject cardData = cards.getJSONObject(i);
            SimpleCreditCard simpleCard = SimpleCreditCard.fromJson(cardData);
            if(props.containsKey(simpleCard.getCardId())) {
                cardData.put("cvv", props.get(simpleCard.getCardId()));
            }
        }
    }

    /** Stores the card's encrypted CVV in the preferences, keyed by card id. */
    public static void storeCvv(CreditCard card) {
        SharedPreferences preferences = SeltedexApplication.getPrefs();
        try {
            // The map is stored under local_cvv as one JSON object of card id to encrypted CVV,
            // starting from {} when absent. Each call rewrites the whole string and replaces any
            // existing entry for the id.
            String cvvString = preferences.getString("local_cvv", "{}");
            JSONObject cvvMap = JSONObjectInstrumentation.init(cvvString);
            cvvMap.put(card.getCardId(), KeyStoreCipher.encrypt(card.getCvv()));
            preferences.edit().putString("local_cvv", cvvMap.toString()).apply();
        } catch (Exception e) {
            // Any failure, including in encryption, leaves the stored map unchanged.
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * Removes the card's entry from the local_cvv map; an id that is not in the map leaves the
     * content unchanged, though the same string is still written back.
     */
    public final void deleteCvv(String cardId) {
        SharedPreferences preferences = SeltedexApplication.getPrefs();
        try {
            String cvvString = preferences.getString("local_cvv", "{}");
            JSONObject cvvMap = JSONObjectInstrumentation.init(cvvString);
            cvvMap.remove(cardId);
            preferences.edit().putString("local_cvv", cvvMap.toString()).apply();
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * Returns the decrypted CVV for a card id, or null when there is no entry, decryption fails or
     * the stored JSON cannot be parsed. JSONObject.get throws for a missing key, which lands in
     * the catch.
     */
    public static String getCvv(String cardId) {
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        try {
            String cvvString = prefs.getString("local_cvv", "{}");
            JSONObject cvvMap = JSONObjectInstrumentation.init(cvvString);
            return KeyStoreCipher.decrypt((String) cvvMap.get(cardId));
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            return null;
        }
    }

    /**
     * Second step of adding a card: posts the card's fields, marked default, with the type and
     * token from the token response to the account's card list. It throws JSONException before
     * queuing if type or token is missing, which onHippayTokenAdded turns into -10.
     */
    public final void addCardToAccount(Intent initialIntent, JSONObject response) throws JSONException {
        Logger.info("Adding credit card to user's account...");

        // Parse the intent.
        final Bundle initialBundle = initialIntent.getBundleExtra("bundle_resultReceiver");
        final ResultReceiver resultReceiver = initialBundle.getParcelable("resultReceiver");
        FullCreditCard creditCard = (FullCreditCard) initialIntent.getParcelableExtra("extra_creditCardInfo");
        String authToken = initialIntent.getStringExtra("authtoken");
        String account = initialIntent.getStringExtra("authAccount");
        Account user = new Account(account, "com.seltedex");
        String type = response.getString("type");
        String hippayToken = response.getString("token");


        //Transfer response values into POST param.
        String url = UrlConstants.baseUrl + "/api/credit_cards";
        List<NameValuePair> postValuesList = new LinkedList<>();
        postValuesList.add(new BasicNameValuePair("last4", creditCard.getLastFour()));
        postValuesList.add(new BasicNameValuePair("exp_month", creditCard.getExpirationMonth()));
        postValuesList.add(new BasicNameValuePair("exp_year", creditCard.getExpirationYear()));
        postValuesList.add(new BasicNameValuePair("address_line1", creditCard.getAddressLine1()));
        postValuesList.add(new BasicNameValuePair("address_line2", creditCard.getAddressLine2()));
        postValuesList.add(new BasicNameValuePair("address_city", creditCard.getLocality()));
        postValuesList.add(new BasicNameValuePair("address_zip", creditCard.getPostalCode()));
        postValuesList.add(new BasicNameValuePair("address_state", creditCard.getAdministrativeArea()));
        postValuesList.add(new BasicNameValuePair("address_country", creditCard.getCountryCode()));
        postValuesList.add(new BasicNameValuePair("fname", creditCard.getFirstName()));
        postValuesList.add(new BasicNameValuePair("lname", creditCard.getLastName()));
        postValuesList.add(new BasicNameValuePair("type", type));
        postValuesList.add(new BasicNameValuePair("hippay_token", hippayToken));
        postValuesList.add(new BasicNameValuePair("default", Boolean.toString(true)));
        String encodedFormValues = URLEncodedUtils.format(postValuesList, "UTF-8");

        final DealsJsonRequest addCardRequest = new CardDeleteRequest(this, url, encodedFormValues,
                new CardAddResultCallback(this, resultReceiver, user, creditCard, hippayToken),
                new CardErrorResultCallback(this, resultReceiver, initialIntent));
        addCardRequest.setAuthToken(authToken);

        SeltedexApplication.cacheManager.add(addCardRequest);
    }
}
