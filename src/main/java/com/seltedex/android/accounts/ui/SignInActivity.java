/*
 * Drives sign-in and sign-up for email/password, Google, Facebook and the Concur-named flow, then
 * hands the outcome back to the caller and to any AccountManager authenticator request. onCreate
 * reads the launch intent, stacks either a ValuePropFragment or a SignInFormFragment, and
 * dispatches any pending action carried in the intent. Each flow starts one of the account
 * services through an intent that carries the inherited resultReceiver, or first opens a helper
 * activity whose reply arrives in onActivityResult. Service outcomes come back as status codes in
 * onResultDelivered, which routes them to success, error, retry or dialog handlers. Shared state
 * is the authenticator response and resultBundle, which the overridden finish reports, plus
 * authAccount and authType, which steer the initial screen and the choice of error toast.
 */
package com.seltedex.android.accounts.ui;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.apache.http.message.BasicNameValuePair;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.AccountPicker;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ConcurAccountService;
import com.seltedex.android.accounts.CustomAccountService;
import com.seltedex.android.accounts.FacebookAccountService;
import com.seltedex.android.accounts.GoogleAccountService;
import com.seltedex.android.fcm.FCMRegistrationWorker;
import com.seltedex.android.flights.farealerts.NotificationService;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.onboarding.ui.OnboardingActivity_MWeb;
import com.seltedex.android.service.TripsJobService;
import com.seltedex.android.util.AndroidUtils;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.apache.http.client.utils.URLEncodedUtils;

import net.request.StringBodyRequest;
import app.accounts.signin.AuthenticatingFragment;
import app.accounts.signin.AuthIntentBuilder;
import app.accounts.signin.NonExistingAccountDialog;
import app.accounts.signin.FacebookLoginCallback;
import app.accounts.signin.AccountAuthCallback;
import app.accounts.signin.GoogleAuthCallback;
import app.accounts.signin.FacebookClickListener;
import app.accounts.signin.ConcurClickListener;
import app.accounts.signin.LoginButtonEnableRunnable;
import app.accounts.signin.SignInFormFragment;
import app.accounts.signin.ValuePropFragment;
import app.hotels.booking.BookingsLoader;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import app.UrlConstants;
import app.net.trips.ServiceUtil;
import app.experiments.TravelLinksKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Activity which displays login screen to the user.
 */
public final class SignInActivity extends BaseActivity {

    /**
     * Collects Facebook SDK results; onActivityResult forwards unmatched requests to it, so it
     * must exist before any result arrives.
     */
    public CallbackManager callbackManager;
    /**
     * Copied from the launch extra "showValueProp"; passed on to AuthIntentBuilder by the overload
     * that takes only a SignUpOption.
     */
    public boolean showValueProp;

    /**
     * AccountManager request that launched this screen, if any; finish reports to it once and then
     * clears it.
     */
    public AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Set by handleSuccess before finish so finish can hand it to authenticatorResponse; while
     * null, finish reports a cancellation instead.
     */
    public Bundle resultBundle;
    /**
     * Account name from the launch intent; when present, showInitialFragment picks its screen from
     * that account's stored authType.
     */
    public String authAccount;
    /**
     * Read from the account's user data in showInitialFragment; handleSignInResult compares it
     * with "authTypeGoogle" and "authTypeFacebook" to choose the error toast and whether to
     * finish.
     */
    public String authType;

    /**
     * Carried as a serializable extra under "function_to_call_when_country_selected" to choose
     * which flow handleFragmentIntent resumes, and handed to AuthIntentBuilder for sign-up.
     */
    public enum SignUpOption {
        CONCUR,
        GOOGLE,
        FACEBOOK,
        EMAIL;
    }

    /**
     * Put into the Google service intent as "second_try"; retryGoogleAuth moves a request from
     * FIRST to SECOND after invalidating the old token.
     */
    public enum AuthenticationAttempt {
        FIRST,
        SECOND;
    }



    /**
     * Sets up the layout and orientation, loads the authenticator request, stacks the first
     * fragment, registers the Facebook callback and then acts on the launch intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The nested success intent may hold HotelSearch parcelables, so its extras get a class
        // loader that can find that class before anything reads them.
        if (getIntent().hasExtra("successIntent")) {
            Intent intent = getIntent().getParcelableExtra("successIntent");
            intent.setExtrasClassLoader(HotelSearch.class.getClassLoader());
        }

        setContentView(R.layout.activity_accounts_value_prop);

        // Let BaseActivity set up the action bar.
        super.setupActionBar();

        // Pan rather than resize when the keyboard opens, keeping the layout size fixed while
        // fields are typed in.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Lock to portrait, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Chooses the branch: value-prop screen first, or straight to the sign-in form.
        showValueProp = getIntent().getBooleanExtra("showValueProp", false);
        // Create activity behavior
        FragmentManager fm = getSupportFragmentManager();

        if (showValueProp) {
            // Only on a fresh start; after recreation the fragment manager restores the earlier
            // fragments itself.
            if (savedInstanceState == null) {
                showInitialFragment(true);
            }

            // Read the account details for use in value prop button click listeners.
            loadAuthResponse();

            Fragment f = new ValuePropFragment();
            f.setArguments(getIntent().getExtras());
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, f, "value_prop");
            ft.addToBackStack(null); // allow for popping back to this
            ft.commit();
        }
        else {
            // Here the authenticator request is loaded before showInitialFragment, so authAccount
            // is known when it picks the screen.
            loadAuthResponseSkipped();

            Fragment f = new SignInFormFragment();
            f.setArguments(getIntent().getExtras());

            if (savedInstanceState == null) {
                showInitialFragment(false);
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, f, "form");
            ft.addToBackStack(null); // allow for popping back to this
            ft.commit();
        }

        // Register for Facebook login results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
                .registerCallback(callbackManager, new FacebookLoginCallback(this));

        // Runs the queued fragment commits now rather than later, so fragments exist before the
        // intent's action runs.
        fm.executePendingTransactions();
        handleFragmentIntent(getIntent());
    }


    /**
     * Request code 1003 matches the branch in onActivityResult that starts the account service
     * from ConcurAuthActivity's reply; the caller's "signUp" flag is passed through.
     */
    public void showConcurAuth() {
        Intent intent = new Intent(this, ConcurAuthActivity.class);
        intent.putExtra("signUp", getIntent().getBooleanExtra("signUp", false));
        startActivityForResult(intent, 1003);
    }

    /**
     * Static entry point for helpers outside this class; it just delegates to buildGoogleIntent on
     * the given activity.
     */
    public static Intent createGoogleIntent(SignInActivity signInActivity, String authToken, String userEmail, AuthenticationAttempt authenticationAttempt, boolean autoCreate) {
        return signInActivity.buildGoogleIntent(authToken, userEmail, authenticationAttempt, autoCreate);
    }

    /**
     * An intent with a pending SignUpOption resumes that flow; otherwise the Concur-named URL and
     * JWT handlers each check for their own extra and do nothing without it.
     */
    @Override
    public void handleFragmentIntent(Intent intent) {
        super.handleFragmentIntent(intent);

        if (intent.hasExtra("function_to_call_when_country_selected")) {
            SignUpOption signUpOption = (SignUpOption) intent.getSerializableExtra("function_to_call_when_country_selected");
            if (signUpOption == SignUpOption.FACEBOOK) {
                startFacebookLogin();
            } else if (signUpOption == SignUpOption.GOOGLE) {
                startGooglePicker(true); // show google picker
            } else if (signUpOption == SignUpOption.CONCUR) {
                showConcurAuth();
            } else if (signUpOption == SignUpOption.EMAIL) {
                // EMAIL resumes with credentials carried in the same intent under "email" and
                // "password".
                String email = intent.getStringExtra("email");
                String password = intent.getStringExtra("password");
                startCustomSignIn(email, password);
            }
        } else {
            launchConcurAuth(intent);
            handleJwt(intent);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Checks the launch intent again rather than the field, giving the same answer unless the
        // intent was replaced.
        if (getIntent().getBooleanExtra("showValueProp", false)) {
            View v = findViewById(R.id.focusdummy);
            if (v != null) {
                // hack to keep the keyboard from opening automatically
                // force focus to this dummy view when this activity is redisplayed.
                v.requestFocus();
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the first fragment is left, so back leaves the activity instead
        // of emptying the container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (getIntent().hasExtra("failureIntent")) {
                Intent failureIntent = getIntent().getParcelableExtra("failureIntent");
                // The failure intent runs only if it resolves to an activity in this app's own
                // package.
                if (failureIntent != null && isOwnActivity(failureIntent)) {
                    startActivity(failureIntent);
                }
            }
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reads the authenticator request and account name from the launch intent; onRequestContinued
     * tells AccountManager the request is still in progress.
     */
    public final void loadAuthResponse() {
        this.authenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        this.authAccount = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }
    }

    /**
     * Request codes come from this class: 1001 and 1006 are the Google picker for sign-in and
     * sign-up, 1003 is ConcurAuthActivity, 1004 is the AuthIntentBuilder sign-up screen; any other
     * result goes to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((requestCode == 1001 || requestCode == 1006) &&
                resultCode == RESULT_OK) {

            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            String accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
            // The picker request code carries the mode: 1006 means sign-up, so an account picked
            // there is created if missing.
            boolean signUp = requestCode == 1006;

            requestGoogleToken(new Account(accountName, accountType), AuthenticationAttempt.FIRST, signUp);
        } else if (requestCode == 1003 && resultCode == ConcurAuthActivity.RESULT_CODE) {
            // load other fields
            startConcurService(data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            // deploy the auto acct creation activity if we should!
            Intent edit_intent = data.getParcelableExtra("autoAccountCreationIntent");
            if (edit_intent != null) {
                // Swaps in the progress fragment before the service starts, so the user waits on
                // that screen until a status arrives.
                showAuthenticatingFragment();
                startService(edit_intent);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Custom signin
     */

    public void startCustomSignIn(String email, String password) {
        // Named back-stack entry "authenticating" lets the error handlers pop back to the screen
        // under it with POP_BACK_STACK_INCLUSIVE.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, createAuthenticatingFragment(), "authenticating");
        ft.addToBackStack("authenticating");
        ft.commit();

        // The service is built with the caller's "signUp" flag, so the same form can either log in
        // or create an account.
        ServiceUtil.startServiceWithTracking(SignInActivity.class, CustomAccountService.class, this,
                buildCustomIntent(email, password, getIntent().getBooleanExtra("signUp", false)));
    }

    /*
     * Google signin
     */

    public void startGoogleSignIn(Account account, AuthenticationAttempt authenticationAttempt) {
        // Sign-in via Google always passes signUp false; sign-up comes through the picker's 1006
        // code instead.
        requestGoogleToken(account, authenticationAttempt, false);
    }

    /**
     * Drops the cached Google token for this account and asks again with attempt SECOND, so the
     * retry gets a fresh token from AccountManager.
     */
    public final void retryGoogleAuth(Bundle data) {
        Account account = new Account(data.getString("authAccount"), "com.google");

        AccountManager mgr = AndroidUtils.getAccountManager();
        final String authToken = data.getString(AccountManager.KEY_AUTHTOKEN);

        mgr.invalidateAuthToken("com.google", authToken);
        startGoogleSignIn(account, AuthenticationAttempt.SECOND);
    }

    /**
     * Builds the Google service intent with the token and email, then lets the AuthIntentBuilder
     * screen run it; its reply arrives as request 1004.
     */
    public void startGoogleSignUp(AuthenticationAttempt authenticationAttempt, boolean autoCreate, String userEmail, String authToken) {
        Intent sourceIntent = buildGoogleIntent(authToken, userEmail, authenticationAttempt, autoCreate);
        AuthIntentBuilder builder = newAuthIntentBuilder(sourceIntent, SignUpOption.GOOGLE);
        startActivityForResult(builder.buildIntent(), 1004);
    }

    // if there's an error, a toast is shown to the user and the activity is finished
    public final void handleSignInResult(Bundle data) {

        // Any Facebook session is closed first so a failed attempt doesn't leave the SDK signed
        // in.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null)
            LoginManager.getInstance().logOut();

        if (handleFriendlyError(data)) {
            finish();
            return;
        }

        if (hasDebugError(data)) {
            finish();
            return;
        }

        // Without a known account name the generic error is shown, and the data still goes back to
        // the caller under "log_in_result" before finishing.
        if (authAccount == null) {
            Toast.makeText(this, R.string.toast_error_creating_account, Toast.LENGTH_LONG).show();

            Intent token_results = new Intent();
            token_results.putExtra("log_in_result", data);

            setResult(RESULT_OK, token_results);
            finish();
            return;
        }

        boolean triedGoogle = "authTypeGoogle".equals(authType);

        boolean triedFacebook = "authTypeFacebook".equals(authType);

        if (triedGoogle) {
            Toast.makeText(this, R.string.toast_error_authenticating_google, Toast.LENGTH_LONG)
                    .show();
            finish();
        } else if (triedFacebook) {
            Toast.makeText(this, R.string.toast_error_authenticating_facebook, Toast.LENGTH_LONG)
                    .show();
            finish();
        } else {
            // Email/password failures keep the activity open and pop back so the user can retry,
            // unlike Google and Facebook, which finish.
            Toast.makeText(this, R.string.toast_error_authenticating_custom, Toast.LENGTH_LONG)
                    .show();

            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag("authenticating") != null) {
                fm.popBackStack("authenticating", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                fm.popBackStack("form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * On success it reports the result, picks where to go next, then starts background work;
     * setResultBundle must come before finish so finish passes the bundle to the authenticator
     * instead of a cancellation.
     */
    public final void handleSuccess(Bundle data) {
        // An account now exists locally and an auth token.
        FCMRegistrationWorker.enqueueRegistration();
        setResultBundle(data);

        // Send the user's jurisdiction to the server
        postJurisdiction();

        Intent token_results = new Intent();
        token_results.putExtra("log_in_result", data);
        setResult(RESULT_OK, token_results);
        finish();

        // Clearing lastLoaded makes BookingsLoader reload for the newly signed-in account.
        BookingsLoader.lastLoaded = null;
        Intent intent = getIntent();
        boolean dismissWhenCompleted = intent.getBooleanExtra("dismissWhenCompleted", false);
        Intent successIntent = getIntent().getParcelableExtra("successIntent");
        // A success intent that resolves outside this app is dropped; one that resolves inside is
        // pinned to that exact component.
        if (successIntent != null && !isOwnActivity(successIntent)) {
            successIntent = null;
        } else if (successIntent != null) {
            successIntent.setComponent(successIntent.resolveActivity(getPackageManager()));
        }

        // With dismissWhenCompleted the activity only finishes, returning to whatever launched it.
        if (!dismissWhenCompleted) {
            if (successIntent != null) {
                // AccountHomeActivity is brought forward with the stack above it cleared; a
                // SearchHomeActivity target starts nothing here; any other in-app target starts as
                // is.
                if (successIntent.getComponent().getClassName().equals(AccountHomeActivity.class.getName())) {
                    // Clear the back stack above the target.
                    successIntent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(successIntent);
                } else if (!successIntent.getComponent().getClassName().equals(SearchHomeActivity.class.getName())){
                    startActivity(successIntent);
                }
            } else {
                // If there's no success intent, show SearchHomeActivity.
                successIntent = new Intent(this, SearchHomeActivity.class);

                // Clear the back stack above the target.
                successIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(successIntent);
            }
        }

        // enqueue the trips job and fare alert fetching
        Intent appUpdateIntent = new Intent(this, TripsJobService.class);
        // A failure to queue the trips job is recorded and then rethrown, so it still ends this
        // method.
        try {
            TripsJobService.enqueueWork(this, appUpdateIntent);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            throw e;
        }
        startDalneLixService();
        SeltedexApplication.clearCache();
        maybeStartOnboarding();
    }

    /**
     * Sends the saved jurisdiction, default "US", as a form-encoded body; for a stored "CA" the
     * body is "jurisdiction=CA", posted to baseUrl plus "/prefs/jurisdiction" through the app's
     * request queue.
     */
    public final void postJurisdiction() {
        List params = new ArrayList<>();
        params.add(new BasicNameValuePair("jurisdiction",
                SeltedexApplication.getPrefs().getString("jurisdiction", "US")));
        String body = URLEncodedUtils.format(params, "UTF-8");
        String url = UrlConstants.baseUrl + "/prefs/jurisdiction";
        SeltedexApplication.cacheManager.add(new StringBodyRequest(1, url, body));
    }

    /**
     * Opens the onboarding screen only when TravelLinksKt.isLinkedOrSmb(false) returns true.
     */
    public final void maybeStartOnboarding() {
        if (!TravelLinksKt.isLinkedOrSmb(false))
            return;

        final Intent intent = new Intent(this, OnboardingActivity_MWeb.class);
        startActivity(intent);
    }

    /**
     * Asks NotificationService to run its "fetch_farealerts" action through the tracking helper.
     */
    public final void startDalneLixService() {
        Intent intent = new Intent(this, NotificationService.class);
        intent.setAction("fetch_farealerts");
        ServiceUtil.startServiceWithTracking(SignInActivity.class, NotificationService.class, this, intent);
    }

    /**
     * Only in a debuggable build with an exception message: shows the raw message and returns true
     * so the caller finishes.
     */
    public final boolean hasDebugError(Bundle data) {
        Exception error = (Exception) data.getSerializable("on_result_exception");
        if (AndroidUtils.isDebuggable() && error != null && error.getMessage() != null) {
            Toast.makeText(this, "Debug mode error: " + error.getMessage().toString(),
                    Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Expects the exception's message to be JSON holding "friendly_message"; a non-Exception
     * value, unparsable text or a null message is recorded and gives false.
     */
    public boolean handleFriendlyError(Bundle data) {
        Serializable error = data.getSerializable("on_result_exception");
        String friendlyMessage = null;
        try {
            friendlyMessage = JSONObjectInstrumentation.init(((Exception) error).getMessage())
                    .getString("friendly_message");
        } catch (ClassCastException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        } catch (NullPointerException e) {
            NewRelicHelper.Companion.recordException(e);
        }

        if (friendlyMessage != null) {
            Toast.makeText(this, friendlyMessage, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Maps each service status to its handler; for example 9 goes to handleSuccess and -2 to the
     * Google retry, and statuses not listed are ignored here.
     */
    @Override
    public void onResultDelivered(int resultStatus, Bundle data) {
        super.onResultDelivered(resultStatus, data);

        switch (resultStatus) {
            case 9:
                handleSuccess(data);
                break;

            case -1:
                handleSignInResult(data);
                break;

            case -6:
                // Starts Concur sign-up with the JWT from the reply, so the token goes out under
                // "concur_jwt".
                startConcurSignUp(data.getString("concur_jwt"), true);
                break;

            case -2:
                retryGoogleAuth(data);
                break;

            case -3:
                showInvalidPasswordAndPop();
                break;

            case -5:
                showNonExistingAccountDialog(data);
                break;

            case -4:
                Toast.makeText(this, R.string.toast_only_one_account, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Pops the "authenticating" entry and everything above it to return to the entry screen; if
     * that entry is absent it pops the "form" entry instead.
     */
    public final void showInvalidPasswordAndPop() {
        Toast.makeText(this, R.string.toast_invalid_password, Toast.LENGTH_LONG).show();

        FragmentManager fm = getSupportFragmentManager();

        if (fm.findFragmentByTag("authenticating") != null) {
            fm.popBackStack("authenticating", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // invalid_password path
            fm.popBackStack("form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Clears the progress screen the same way as the invalid-password path, then shows the dialog
     * with the service's data as arguments.
     */
    public final void showNonExistingAccountDialog(Bundle data) {
        FragmentManager fm = getSupportFragmentManager();

        if (fm.findFragmentByTag("authenticating") != null) {
            fm.popBackStack("authenticating", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fm.popBackStack("form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        NonExistingAccountDialog dialog = new NonExistingAccountDialog();
        dialog.setArguments(data);
        dialog.show(fm, "nonExistingAccount");
    }

    /**
     * Shows progress, then asks AccountManager for a token with the profile and email scopes;
     * passing this activity lets AccountManager show its consent screen, and GoogleAuthCallback
     * runs on BaseActivity.workerHandler.
     */
    public void requestGoogleToken(
            Account account, final AuthenticationAttempt authenticationAttempt,
            boolean signUp) {
        showAuthenticatingFragment();

        // Makes sure the container is visible, since the progress fragment is shown inside it.
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

        Bundle options = null;
        String authString =
                "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";

        final AccountManager mgr = AccountManager.get(this);

        mgr.getAuthToken(account, authString, options, this, new GoogleAuthCallback(this, signUp, authenticationAttempt), BaseActivity.workerHandler);
    }

    /**
     * Email sign-up always passes autoCreate true and runs through the AuthIntentBuilder screen
     * with request 1004.
     */
    public void startEmailSignUp(String email, String password) {
        AuthIntentBuilder builder = newAuthIntentBuilder(
                buildCustomIntent(email, password, true), SignUpOption.EMAIL);

        startActivityForResult(builder.buildIntent(), 1004);
    }

    /**
     * Shows only Google accounts, always prompting; the request code records sign-up (1006) or
     * sign-in (1001) for onActivityResult.
     */
    public void startGooglePicker(boolean signUp) {
        Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                true, null, null, null, null);
        googlePicker.putExtra("overrideTheme", 1);
        googlePicker.putExtra("overrideCustomTheme", 0);
        startActivityForResult(googlePicker, signUp
                ? 1006
                : 1001);
        AnalyticsHelper.Companion.trackEvent("loginscreen_google");
    }

    /**
     * The service gets the inherited resultReceiver wrapped in a Bundle under
     * "bundle_resultReceiver", plus token, email, attempt and the sign-up flag.
     */
    public final Intent buildGoogleIntent(String authToken, String userEmail, AuthenticationAttempt secondTry, boolean autoCreate) {
        Intent intent = new Intent(this, GoogleAccountService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultReceiver", resultReceiver);

        intent.putExtra("bundle_resultReceiver", bundle);
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, userEmail);
        intent.putExtra("second_try", secondTry);
        intent.putExtra("signUp", autoCreate);

        return intent;
    }



    /*
     * FB Signin
     */

    public void startFacebookSignUp(String userEmail) {
        // Facebook sign-up always sets autoCreate true and goes through the AuthIntentBuilder
        // screen with request 1004.
        Intent sourceIntent = buildFacebookIntent(userEmail, true);
        AuthIntentBuilder builder = newAuthIntentBuilder(sourceIntent, SignUpOption.FACEBOOK);
        startActivityForResult(builder.buildIntent(), 1004);
    }

    /**
     * Direct sign-in shows progress and starts FacebookAccountService with the caller's "signUp"
     * flag.
     */
    public void startFacebookSignIn(String userEmail) {
        showAuthenticatingFragment();
        ServiceUtil.startServiceWithTracking(SignInActivity.class,
            FacebookAccountService.class, this,
            buildFacebookIntent(userEmail, getIntent().getBooleanExtra("signUp", false)));
    }

    /**
     * Same shape as the Google intent without the account name; the first argument goes out under
     * KEY_AUTHTOKEN.
     */
    public final Intent buildFacebookIntent(String authToken, boolean autoCreate) {
        Intent intent = new Intent(this, FacebookAccountService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultReceiver", resultReceiver);
        intent.putExtra("bundle_resultReceiver", bundle);
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
        intent.putExtra("signUp", autoCreate);

        return intent;
    }




    /*
     * Concur signin
     */

    public void startConcurSignUp(String jwt, boolean concur) {
        // Always sets autoCreate true; the caller's flag decides which extra carries the token.
        Intent sourceIntent = buildConcurIntent(jwt, true, concur);
        AuthIntentBuilder acdBuilder = newAuthIntentBuilder(sourceIntent, SignUpOption.CONCUR);
        startActivityForResult(acdBuilder.buildIntent(), 1004);
    }

    /**
     * A reply holding a "JWT" extra sends its token as "concur_jwt"; otherwise it goes under
     * KEY_AUTHTOKEN.
     */
    public void startConcurService(Intent intent) {
        showAuthenticatingFragment();

        ServiceUtil.startServiceWithTracking(SignInActivity.class,
            ConcurAccountService.class, this, buildConcurIntent(
                    intent.getStringExtra(ConcurAuthActivity.EXTRA_CONCUR_AUTH_TOKEN),
                    intent.getBooleanExtra("signUp", false), intent.hasExtra("JWT")));
    }

    /**
     * Only one of "concur_jwt" and KEY_AUTHTOKEN is set, chosen by the concur flag.
     */
    public final Intent buildConcurIntent(String authToken, boolean autoCreate, boolean concur) {
        Intent intent = new Intent(this, ConcurAccountService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultReceiver", resultReceiver);

        intent.putExtra("bundle_resultReceiver", bundle);
        if (concur) {
            intent.putExtra("concur_jwt", authToken);
        } else {
            intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
        }
        intent.putExtra("signUp", autoCreate);

        return intent;
    }

    /**
     * Carries the account name, password and sign-up flag for CustomAccountService.
     */
    public Intent buildCustomIntent(String userEmail, String password, boolean autoCreate) {
        Intent intent = new Intent(this, CustomAccountService.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, userEmail);
        intent.putExtra(AccountManager.KEY_PASSWORD, password);
        intent.putExtra("signUp", autoCreate);
        return intent;
    }

    /**
     * Variant for sign-up flows: the builder keeps the service intent to run once the sign-up
     * screen returns.
     */
    public AuthIntentBuilder newAuthIntentBuilder(Intent autoAccountCreationIntent,
                                                  SignUpOption signUpOption) {
        AuthIntentBuilder authIntentBuilder = new AuthIntentBuilder();
        authIntentBuilder.setActivity(this);
        authIntentBuilder.setSignUpOption(signUpOption);
        authIntentBuilder.setAutoAccountIntent(autoAccountCreationIntent);
        return authIntentBuilder;
    }

    /**
     * Variant without a service intent; it passes the value-prop flag instead.
     */
    public AuthIntentBuilder newAuthIntentBuilder(SignUpOption signUpOption) {
        AuthIntentBuilder authIntentBuilder = new AuthIntentBuilder();
        authIntentBuilder.setActivity(this);
        authIntentBuilder.setSignUpOption(signUpOption);
        authIntentBuilder.setShowValueProp(showValueProp);
        return authIntentBuilder;
    }

    /**
     * Clicks the Facebook LoginButton in code, then disables it for 1000 ms so a second tap can't
     * start another login; without the button it just returns.
     */
    public void startFacebookLogin() {
        AnalyticsHelper.Companion.trackEvent("loginscreen_facebook");
        LoginButton fbLogin = (LoginButton) findViewById(R.id.fblogin);
        if (fbLogin == null)
            return;

        fbLogin.performClick();
        fbLogin.setEnabled(false);
        fbLogin.postDelayed(new LoginButtonEnableRunnable(this, fbLogin), 1000);
    }

    /**
     * Sends status -1 with an empty bundle through the inherited onReceiveResult.
     */
    public void sendEmptyResult() {
        // Finalize!
        final Bundle result = Bundle.EMPTY;
        onReceiveResult(-1, result);
    }
    //
    // UI binding
    //
    public void bindFacebookLogin(LoginButton fbLogin, View v,
            Fragment facebookFragment, final boolean showMessage) {
        // Requests the profile, friends and email permissions before any login starts.
        fbLogin.setReadPermissions(Arrays.asList("public_profile", "user_friends", "email"));

        // Clicks land on the given view, and FacebookClickListener drives the LoginButton from
        // there.
        v.setOnClickListener(new FacebookClickListener(this, showMessage, fbLogin));
    }

    /**
     * Makes the button visible and sends its clicks to ConcurClickListener.
     */
    public void bindSignInButton(final Button b, final boolean animated) {
        b.setVisibility(View.VISIBLE);

        b.setOnClickListener(new ConcurClickListener(this, animated));
    }

    /**
     * When an account name came in, its stored authType picks the first screen: Google signs in
     * again at once, Facebook shows nothing extra, any other type gets a form prefilled with the
     * name unless the value prop is shown.
     */
    public final void showInitialFragment(boolean showValueProp) {
        AccountManager am = AndroidUtils.getAccountManager();

        if (!TextUtils.isEmpty(authAccount)) {
            Account account = new Account(authAccount, "com.seltedex");

            // it is possible to do this async but whatever, it's just a string
            authType = am.getUserData(account, "authType");

            if (authType != null && authType.equals("authTypeGoogle")) {
                FragmentManager fm = getSupportFragmentManager();

                // This progress fragment goes on without a back-stack entry, so back doesn't
                // return to it.
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_container, createAuthenticatingFragment(), "authenticating");
                ft.commit();
                startGoogleSignIn(
                        new Account(account.name, "com.google"),
                        AuthenticationAttempt.FIRST);
            } else if (authType != null && authType.equals("authTypeFacebook")) {
                // no form is shown for Facebook accounts
            } else if (!showValueProp) {
                SignInFormFragment sign_in = new SignInFormFragment();
                sign_in.setInitialEmail(authAccount);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_container, sign_in, "form");
                // Named "form" so the error handlers can pop back to it with
                // POP_BACK_STACK_INCLUSIVE.
                ft.addToBackStack("form");
                ft.commit();
            }
        }

        AnalyticsHelper.Companion.trackEvent("account_signin_screen", (EventProperties) null);
    }

    /**
     * Passes the launch intent's showValueProp flag on as the fragment's argument.
     */
    public AuthenticatingFragment createAuthenticatingFragment() {
        AuthenticatingFragment fragment = new AuthenticatingFragment();
        Bundle args = new Bundle();
        args.putBoolean("showValueProp", getIntent().getBooleanExtra("showValueProp", false));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as loadAuthResponse, but also records the "skipped_value_prop_low_memory" event.
     */
    public void loadAuthResponseSkipped() {
        AnalyticsHelper.Companion.trackEvent("skipped_value_prop_low_memory");
        this.authenticatorResponse = (AccountAuthenticatorResponse) getIntent()
                .getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        this.authAccount = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }
    }

    /**
     * With a "JWT" extra present: if any app account exists on the device, it logs out first and
     * lets AccountAuthCallback continue with this intent; otherwise it starts the account service
     * at once.
     */
    public final void handleJwt(Intent data) {
        if (data.hasExtra("JWT")) {
            AccountManager mgr = AndroidUtils.getAccountManager();
            Account[] accounts = mgr.getAccountsByType("com.seltedex");

            if (accounts.length > 0) {
                SeltedexApplication.logout(this, new AccountAuthCallback(this, data));
            } else {
                AnalyticsHelper.Companion.trackEvent("concur_jwt_auth", "had_user_logged_in", false);
                startConcurService(data);
            }
        }
    }

    /**
     * Uses commitAllowingStateLoss because it also runs from result callbacks, which may come
     * after state is saved, where a plain commit would throw.
     */
    public void showAuthenticatingFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.fragment_container, createAuthenticatingFragment(), "authenticating");
        ft.addToBackStack("authenticating");
        ft.commitAllowingStateLoss();
    }

    /**
     * Reports to the authenticator request exactly once, as a result if resultBundle was set or as
     * ERROR_CODE_CANCELED, then clears it so a second finish reports nothing.
     */
    @Override
    public void finish() {
        if (authenticatorResponse != null) {
            // report the result, or a cancellation, to the account authenticator
            if (resultBundle != null) {
                authenticatorResponse.onResult(resultBundle);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            authenticatorResponse = null;
        }

        super.finish();
    }

    // set the resultBundle so we can set the proper response when the activity is finished
    public void setResultBundle(Bundle bundle) {
        resultBundle = bundle;
    }

    /**
     * Opens ConcurAuthActivity with the URL from the launch intent and AccountHomeActivity as its
     * success target; the reply returns as request 1003.
     */
    public final void launchConcurAuth(final Intent data) {
        if (data.hasExtra("concur_login_url_to_load")) {
            Intent rpi = new Intent(this, ConcurAuthActivity.class);
            rpi.putExtra("concur_login_url_to_load",
                    getIntent().getStringExtra("concur_login_url_to_load"));
            rpi.putExtra("successIntent", new Intent(this, AccountHomeActivity.class));
            startActivityForResult(rpi, 1003);
        }
    }

    public String getAuthAccount() {
        return authAccount;
    }

    /**
     * Strips the URI-grant flags from the given intent itself, then checks that it resolves to an
     * activity in this app's package; an unresolvable intent gives false.
     */
    private boolean isOwnActivity(Intent intent) {
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

}
