/*
 * Runs the sign-in screen that adds or re-authenticates an account, in one of two layouts chosen
 * in onCreate: an animated value-proposition screen with rotating background pages, or a plain
 * container holding the account form. Sign-in uses an email and password, a Google token from
 * AccountManager, or a Facebook session. Each path swaps an authenticating fragment into the
 * container and then starts a service or a token request. Outcomes come back through onAuthResult.
 * finish reports resultBundle, or a cancellation, to the AccountAuthenticatorResponse taken from
 * the intent, and lifecycle callbacks are forwarded to the Facebook UiLifecycleHelper.
 */
package com.seltedex.android.accounts.ui;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.accounts.CustomAccountService;
import com.seltedex.android.accounts.FacebookAccountService;
import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;
import com.seltedex.android.hotels.ui.HotelSearchState;
import com.seltedex.android.hotels.ui.StyledAlertDialogBuilder;
import com.seltedex.android.ui.ScrollSafeViewPager;
import com.seltedex.android.ui.TouchConfigurableViewPager;
import com.seltedex.android.ui.BitmapLoader;
import com.seltedex.android.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Activity which displays login screen to the user.
 */
public final class AccountsActivity extends BaseActivity {
    /**
     * Result handed to authenticatorResponse by finish; while it is null, finish reports a
     * cancellation instead.
     */
    private Bundle resultBundle;
    /**
     * Caller waiting on this sign-in, read from the intent; finish reports to it and then sets it
     * to null so it is answered only once.
     */
    private AccountAuthenticatorResponse authenticatorResponse;

	/**
	 * Name of the account to re-authenticate, from the "authAccount" extra; null or empty means a
	 * new account is being created.
	 */
	String authAccount;

    /**
     * Auth type stored on the existing account; it is set only when authAccount is non-empty.
     */
    private String authType;

    private UiLifecycleHelper lifecycleHelper;

    /**
     * Delay before the first page turn and between later turns, in milliseconds.
     */
    private final int pageIntervalMillis = 3500;
    /**
     * Runs the page rotation task; onDestroy cancels it.
     */
    private final Timer timer = new Timer();

    // List of Chippies.
    final List<Fragment> chippyFragments = new ArrayList<Fragment>() {{
            // Four chippy fragments are built when the activity object is constructed, one per
            // layout, in this order.
            add(ChippyFragmentFactory.create(R.layout.fragment_accounts_chippy_pool));
            add(ChippyFragmentFactory.create(R.layout.fragment_accounts_chippy_hotel));
            add(ChippyFragmentFactory.create(R.layout.fragment_accounts_chippy_airplane));
            add(ChippyFragmentFactory.create(R.layout.fragment_accounts_chippy_beach));
        }};

    /**
     * Assigned only in setupButtons, so it stays null on the plain container layout; onBackPressed
     * relies on that.
     */
    FrameLayout fragmentContainer;
    /**
     * Receives Facebook session changes through UiLifecycleHelper.
     */
    private final Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

    /**
     * Set once Facebook authentication has been started, so that it is only started once.
     */
    private boolean facebookLoginStarted = false;

    /**
     * Stores the authenticator response and account name from the intent, and tells a waiting
     * caller that the request is still in progress.
     */
    private void readIntentExtras() {
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        authAccount = getIntent().getStringExtra("authAccount");

		if (authenticatorResponse != null)
			authenticatorResponse.onRequestContinued();
	}

	/// Factory methods

	private AccountFormFragment createAccountFragment(boolean isSignUp, String authAccount) {
		// Arguments always ask for the value prop; isSignUp chooses between sign-up and sign-in,
		// and the account name is preset on the form.
		final AccountFormFragment frag = new AccountFormFragment();
		final Bundle args = new Bundle();
        args.putBoolean("showValueProp", true);
		args.putBoolean("isSignUp", isSignUp);
		frag.setArguments(args);
		frag.setAccountName(authAccount);
		return frag;
	}

    /// Click listeners

    private void setupButtons() {
        // The container starts hidden and is shown once a Google authentication begins.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        ImageView skip = (ImageView) findViewById(R.id.skip_x_button);
        SignUpClickListener signUpClickListener = new SignUpClickListener(this);
        HaveAccountClickListener haveAccountClickListener = new HaveAccountClickListener(this);

        fragmentContainer.setVisibility(View.GONE);
        // Clicks on the container frame itself get their own listener.
        fragmentContainer.setOnClickListener(new FrameClickListener(this));
        ((Button) findViewById(R.id.accounts_btn_sign_up)).setOnClickListener(signUpClickListener);
        // A null fragment is passed, so the LoginButton is tied to no fragment.
        setupFacebookButton((LoginButton) findViewById(R.id.fblogin), findViewById(R.id.facebook_button), null);
        findViewById(R.id.google_button).setOnClickListener(new GoogleButtonListener(this));
        findViewById(R.id.btn_have_an_account).setOnClickListener(haveAccountClickListener);
        skip.setOnClickListener(new SkipClickListener(this));
    }

    private void updateSkipButton() {
        ImageView skip = (ImageView) findViewById(R.id.skip_x_button);

        // Skip is shown only when the caller sets "showSkip"; a missing extra hides it.
        if (getIntent().getBooleanExtra("showSkip", false))
            skip.setVisibility(View.VISIBLE);
        else
            skip.setVisibility(View.GONE);
    }

    /**
     * Pairs a foreground pager of value-prop pages with a background pager of four images. Each
     * touch listener gets both pagers, so a touch on one can drive the other. Touch is disabled on
     * both, so only the timer turns pages until a listener re-enables it. value_pic is the already
     * decoded first image, and lowmem_device comes from onCreate's memory check.
     */
    private void setupBackgroundPager(Bitmap value_pic, boolean lowmem_device) {
        ScrollSafeViewPager front_pager = (ScrollSafeViewPager) findViewById(R.id.fragment_pager);
        TouchConfigurableViewPager back_pager = (TouchConfigurableViewPager) findViewById(R.id.background_container);
        final List<Integer> bmps = new ArrayList<Integer>() {{
            add(R.drawable.first_run_pool_2);
            add(R.drawable.first_run_hotel_2);
            add(R.drawable.first_run_mountains_2);
            add(R.drawable.first_run_beach_2);
        }};

        front_pager.setAdapter(new ValuePropPagerAdapter(this, getSupportFragmentManager()));
        back_pager.setAdapter(new BackgroundPagerAdapter(this, getSupportFragmentManager(),
                                                         bmps, lowmem_device, value_pic));
        back_pager.setOnTouchListener(new BackgroundTouchListener(this, back_pager, front_pager));
        front_pager.setOnTouchListener(new ForegroundTouchListener(this, front_pager, back_pager));
        // The page transformer animates only the background pager.
        back_pager.setPageTransformer(false, new PageTransformer(this));
        // Keeps up to three foreground pages alive on each side of the current one.
        front_pager.setOffscreenPageLimit(3);
        front_pager.setTouchEnabled(false);
        back_pager.setTouchEnabled(false);
    }

    /**
     * Animate the background images by progressing
     * to the next page at intervals defined by pageIntervalMillis
     */
    private void startPageRotation() {
        // First turn after 3500 ms, then every 3500 ms; scheduleAtFixedRate tries to catch up if a
        // run is delayed.
        timer.scheduleAtFixedRate(new PageRotationTask(this), pageIntervalMillis, pageIntervalMillis);
    }

    /**
     * Return true if the requested_mem is at least
     * 25 percent of the runtime application memory
     */
    private boolean isLowMemory(long requested_mem) {
        // Multiplying by 4 avoids a division. Example: a 16 MB bitmap on a 64 MB heap gives 64 MB
        // >= 64 MB, so it is low memory; a 15 MB bitmap gives 60 MB and is not.
        return requested_mem * 4 >= Runtime.getRuntime().maxMemory();
    }

	/**
	 * Decodes the first background image to decide whether the value prop fits in memory, then
	 * builds either the value-prop layout or the plain container. In both cases the Facebook
	 * lifecycle helper is created last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bitmap base_image = null;
        boolean lowmem_device = false;
        // Set when even the reduced image is too large, so the value prop is skipped
        boolean image_too_large = false;

        // Image sizing is checked only when the caller asks for the value prop.
        if (getIntent().getBooleanExtra("showValueProp", false)) {
            try {
                base_image = BitmapLoader.load(getResources(), R.drawable.first_run_pool_2,
                                               ScreenUtils.getScreenWidthPx(), ScreenUtils.getScreenHeightPx(),
                                               false);
                // A bitmap taking a quarter of the heap or more marks the device as low-memory and
                // triggers a second decode with the last flag set.
                lowmem_device = isLowMemory(base_image.getByteCount());
                if (lowmem_device) {
                    base_image = BitmapLoader.load(getResources(), R.drawable.first_run_pool_2,
                                                   ScreenUtils.getScreenWidthPx(), ScreenUtils.getScreenHeightPx(),
                                                   true);
                    // If the second decode still takes a quarter of the heap, the value prop is
                    // skipped.
                    image_too_large = isLowMemory(base_image.getByteCount());
                }
            } catch (OutOfMemoryError e) {
                    image_too_large = true;
            }
        }

        // The value prop needs both the caller's request and an image that fits.
        if (getIntent().getBooleanExtra("showValueProp", false) &&
                !image_too_large) {
            if (getActionBar() != null)
                getActionBar().hide();

			readIntentExtras();

            setContentView(R.layout.activity_accounts_value_prop);
            // Page rotation starts as soon as the layout is set.
            startPageRotation();
            // Keep the value prop in portrait, following the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            updateSkipButton();
            setupButtons();
            setupBackgroundPager(base_image, lowmem_device);

            // On recreation the FragmentManager restores fragments, so the first fragment is added
            // only on a fresh start.
            if (savedInstanceState == null)
                startValuePropAccountFlow();
		} else {
			// Same steps as readIntentExtras.
			authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
			authAccount = getIntent().getStringExtra("authAccount");

			if (authenticatorResponse != null) {
				authenticatorResponse.onRequestContinued();
			}

			setContentView(R.layout.activity_accounts_container);
			getActionBar().hide();
			// Phones are locked to portrait; tablets may rotate.
			if (!ScreenUtils.isTablet()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			if (savedInstanceState == null) {
				startAccountFlow();
			}
		}

		// Must exist before onResume, onPause and the other forwarding callbacks run, which is why
		// it is built on both paths.
		lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		lifecycleHelper.onCreate(savedInstanceState);
	}

    /**
     * Set the fragment container with the appropriate first
     * account fragment.
     */
    private void startAccountFlow() {
        // Re-authentication reads the stored auth type and routes by it. A new sign-in is refused
        // if a "com.seltedex" account already exists, because only one is allowed.
        final AccountManager accountManager = AndroidUtils.getAccountManager();
        final String customAccountType = "com.seltedex";
        
        if (!TextUtils.isEmpty(authAccount)) {
            Account account = new Account(authAccount, customAccountType);
            authType = accountManager.getUserData(account, "authType");
            // Google goes straight to token retrieval and Facebook waits for the login button. Any
            // other type opens the form preset with the account name.
            if (authType.equals("authTypeGoogle")) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, createAuthenticatingFragment(), "authenticating")
                        .commit();
                // The Google account uses the same name as the custom account but the "com.google"
                // type.
                account = new Account(account.name, "com.google");
                authenticateWithGoogle(account, AuthenticationAttempt.FIRST);
            }
            else if (authType.equals("authTypeFacebook")) {
                // Nothing to do; Facebook sign-in goes through the Facebook login button.
            }
            else {
                final AccountFormFragment frag = new AccountFormFragment();
                frag.setAccountName(authAccount);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, frag, "form")
                        .commit();
            }
        }
        else {
            // Example: one existing custom account, so a toast is shown and the activity finishes.
            // The return also skips the analytics event.
            if (accountManager.getAccountsByType(customAccountType).length > 0) {
                final Context context = this;
                Toast.makeText(context, R.string.toast_only_one_account, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // The form is placed on the back stack as "form" so later errors can pop it by that
            // name.
            final AccountFormFragment frag = new AccountFormFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, frag, "form")
                    .addToBackStack("form")
                    .commit();
        }

        AnalyticsHelper.Companion.trackEvent("account_signin_screen", (EventProperties) null);
    }

    /**
     * Start the account flow for the value prop screen. Only
     * Google accounts are authenticated here; no form is added.
     */

    private void startValuePropAccountFlow() {
        // Same routing as startAccountFlow, except that no form fragment is ever added; the
        // value-prop buttons take over that role.
        final AccountManager accountManager = AndroidUtils.getAccountManager();
        final String customAccountType = "com.seltedex";
        
        if (!TextUtils.isEmpty(authAccount)) {
            Account account = new Account(authAccount, customAccountType);
            authType = accountManager.getUserData(account, "authType");
            if (authType.equals("authTypeGoogle")) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, createAuthenticatingFragment(), "authenticating")
                        .commit();
                account = new Account(account.name, "com.google");
                authenticateWithGoogle(account, AuthenticationAttempt.FIRST);
            }
            else if (authType.equals("authTypeFacebook")) {
                // Nothing to do; Facebook sign-in goes through the Facebook login button.
            }
        }
        else {
            if (accountManager.getAccountsByType(customAccountType).length > 0) {
                final Context context = this;
                Toast.makeText(context, R.string.toast_only_one_account, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        AnalyticsHelper.Companion.trackEvent("account_signin_screen", (EventProperties) null);
    }

	@Override
	public void configureActionBar(ActionBar actionBar) {
		super.configureActionBar(actionBar);
	}

	@Override
	protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("showValueProp", false)) {
            // Focus moves to the placeholder view when the layout has one.
            View dummy_focus = AccountsActivity.this.findViewById(R.id.focusdummy);
            if (dummy_focus != null) {
                dummy_focus.requestFocus();
            }
        }
        lifecycleHelper.onResume();
    }

    /**
     * Dispatches the result of an authentication attempt.
     *
     * @param resultCode result returned by authentication attempts
     * @param data data returned by authentication attempts
     */
    @Override
    public void onAuthResult(int resultCode, final Bundle data) {
        // Codes are dispatched as follows: 9 is success, -2 retries Google, -3 is a bad password,
        // -1 is a general error, and -4 only shows the one-account toast and leaves the activity
        // open. Any other code is ignored.
        if (resultCode == 9) {
            onAuthSuccess(data);
        }
        else if (resultCode == -2) {
            retryGoogleAuth(data);
        }
        else if (resultCode == -3) {
            onInvalidPassword();
        }
        else if (resultCode == -1) {
            onAuthError();
        }
        else if (resultCode == -4) {
			final Context context = this;
			Toast.makeText(context, R.string.toast_only_one_account, Toast.LENGTH_LONG).show();
		}
	}

    /**
     * Handler for successful authentication. Stores the result,
     * finishes and starts the success intent if one was passed in.
     */
    private void onAuthSuccess(final Bundle data) {
        // The result must be stored before finish, because finish reads resultBundle to answer the
        // authenticator.
        setResultBundle(data);
        setResult(RESULT_OK);

        finish();

        // finish does not stop this method, so the state reset, the success intent and the
        // Facebook cleanup still run.
        HotelSearchState.currentState = null;
        Intent intent = getIntent().getParcelableExtra("successIntent");
        if (intent != null) {
            startActivity(intent);
        }

        // Clears any Facebook token so the next sign-in starts fresh.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    /**
     * Invalidates the Google auth token and tries
     * to authenticate again.
     */
    private void retryGoogleAuth(final Bundle data) {
        // The retry needs "authAccount" and "authtoken" in the result data.
        Account account = new Account(data.getString("authAccount"),
                "com.google");
        AccountManager am = AndroidUtils.getAccountManager();
        // Invalidating the token stops AccountManager from handing back the same cached token on
        // the second attempt.
        am.invalidateAuthToken("com.google",
                data.getString("authtoken"));

        authenticateWithGoogle(account, AuthenticationAttempt.SECOND);
    }

    /**
     * Handler for invalid password error for Custom
     * account authentication.
     */
    private void onInvalidPassword() {
        Toast.makeText(this, R.string.toast_invalid_password, Toast.LENGTH_LONG).show();

        // Pops back to the authenticating entry if it is showing, otherwise to the form entry. The
        // inclusive flag removes the named entry as well, so the user lands on whatever was shown
        // before it.
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("authenticating") != null) {
            fm.popBackStackImmediate("authenticating", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        else {
            fm.popBackStackImmediate("form", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Close the sign up form fragment when the back button
     * is pressed.
     */
    @Override
    public void onBackPressed() {
        // After the normal back handling, the value-prop layout hides its form container, while
        // the plain layout, where the container field is null, finishes.
        super.onBackPressed();
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Handler for a general authentication error.
     */

    private void onAuthError() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }

        // A null account name means an account was being created, so the activity finishes with a
        // creation error.
        if (authAccount == null) {
            Toast.makeText(this, R.string.toast_error_creating_account, Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            // Google and Facebook errors finish the activity. Any other type returns the user to
            // the form instead of finishing.
            boolean isGoogle = authType.equals("authTypeGoogle");
            boolean isFacebook = authType.equals("authTypeFacebook");

            if (isGoogle) {
                Toast.makeText(this, R.string.toast_error_authenticating_google, Toast.LENGTH_LONG).show();
                finish();
            }
            else if (isFacebook) {
                Toast.makeText(this, R.string.toast_error_authenticating_facebook, Toast.LENGTH_LONG).show();
                finish();
            }
            else {
                Toast.makeText(this, R.string.toast_error_authenticating_custom, Toast.LENGTH_LONG).show();
                // The flag value 1 equals FragmentManager.POP_BACK_STACK_INCLUSIVE.
                getSupportFragmentManager().popBackStackImmediate("form", 1);
            }
        }
    }

    /**
     * Shows the authenticating fragment under the back-stack name "authenticating", which
     * onInvalidPassword pops by name, then starts the service with the email and password.
     */
    protected void authenticateCustom(final String email, final String password) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container, createAuthenticatingFragment(), "authenticating")
            .addToBackStack("authenticating")
            .commit();

        Intent intent = new Intent(this, CustomAccountService.class);
        intent.putExtra("authAccount", email);
        intent.putExtra("password", password);
        startService(intent);
    }

    protected void authenticateFacebook(final String token) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_container, createAuthenticatingFragment(), "authenticating")
            .addToBackStack("authenticating")
            .commit();

        // The service gets the result receiver and the Facebook access token.
        Intent intent = new Intent(this, FacebookAccountService.class);
        intent.putExtra("resultReceiver", resultReceiver);
        intent.putExtra("authtoken", token);
        startService(intent);
    }

    private AuthenticatingFragment createAuthenticatingFragment() {
        AuthenticatingFragment frag = new AuthenticatingFragment();

        // Pass boolean to configure the value prop
        Bundle args = new Bundle();
        // Copies the caller's value-prop flag to the fragment, defaulting to false.
        args.putBoolean("showValueProp", getIntent().getBooleanExtra("showValueProp", false));
        frag.setArguments(args);

        return frag;
    }

    protected void triggerAuthError() {
        // Reports code -1, the same code onAuthResult treats as a general error, with an empty
        // bundle.
        handleResult(-1, Bundle.EMPTY);
    }

	@Override
	public void finish() {
		// A stored result means success; without one the caller is told the request was canceled.
		if (authenticatorResponse != null) {
			if (resultBundle != null) {
				authenticatorResponse.onResult(resultBundle);
			}
			else { // just a normal cancel
				authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
			}
			authenticatorResponse = null;
		}
		super.finish();
	}

	protected void setupFacebookButton(final LoginButton fbLogin, final View facebookButton, final Fragment onFragment) {
		// Requests these read permissions at Facebook login.
		fbLogin.setReadPermissions(Arrays.asList("email",
                                                 "user_birthday",
                                                 "user_location",
                                                 "friends_status",
                                                 "friends_location",
                                                 "user_likes"));
		fbLogin.setFragment(onFragment);
		// The custom facebook_button view gets the click listener, which is handed the
		// LoginButton.
		facebookButton.setOnClickListener(new FacebookButtonListener(this, fbLogin));
	}

	protected void showGoogleAccountPicker() {
		// Retrieve the accounts on the phone
		final Account[] accounts = AndroidUtils.getAccountManager().getAccountsByType("com.google");

		// Exactly one Google account skips the picker. Zero accounts gives an empty adapter and a
		// dialog offering to add one. Two or more accounts fill a list, and the chosen name goes
		// to AccountPickListener.
		if (accounts.length == 1) {
			authenticateWithGoogle(accounts[0], AuthenticationAttempt.SECOND);
		}
		else {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item);

			// Turn the accounts into strings so they can be put into an adapter
			for (Account acc : accounts) {
				adapter.add(acc.name);
			}

			StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(this);

			builder.setTitle(R.string.label_header_choose_login);

			if (adapter.isEmpty()) {
				builder.setMessage(R.string.desc_no_google_account)
						.setPositiveButton(R.string.add_account, new AddAccountListener(this))
						.setCancelable(true)
						.setNegativeButton(R.string._cancel, null);
			} else {
				builder.setAdapter(adapter, new AccountPickListener(this, adapter));
			}

			AlertDialog alertDialog = builder.create();
			// A transparent window background leaves the dialog's own styling visible.
			alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			alertDialog.show();

			AnalyticsHelper.Companion.trackEvent("loginscreen_google");
		}
	}

	protected void authenticateWithGoogle(final Account acct, AuthenticationAttempt attempt) {
		// The container is made visible because it starts hidden on the value-prop layout.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, createAuthenticatingFragment(), "authenticating")
				.addToBackStack("authenticating")
				.commit();
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

		String AUTH_TYPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile"
				+ " https://www.googleapis.com/auth/userinfo.email"
				+ " https://www.googleapis.com/auth/payments.make_payments";

		final Activity activity = this;
		final AccountManager accountManager = AccountManager.get(this);

		AccountManagerCallback<Bundle> futureCallback = new AuthCallback(this, attempt);

		// Passing the activity lets AccountManager show a permission prompt itself when consent is
		// needed. AuthCallback receives the attempt number along with the result.
		accountManager.getAuthToken(acct, AUTH_TYPE, null, activity, futureCallback, handler);
	}

	protected void setResultBundle(Bundle data) {
		resultBundle = data;
	}

    /**
     * Facebook specific callbacks.
     */
    protected void onFacebookSessionStateChanged(final Session session,
                                                 final SessionState state,
                                                 final Exception exception) {
        // The flag makes sure authentication starts only once, even if the session reports OPENED
        // again.
        if (session.isOpened() &&
                state == SessionState.OPENED &&
                !facebookLoginStarted) {
            facebookLoginStarted = true;
            final String accessToken = session.getAccessToken();
            authenticateFacebook(accessToken);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the page rotation task.
        timer.cancel();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Facebook helper can complete a login started from this activity.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

	/**
	 * Marks whether a Google token request is the first try, made from the account flow, or a
	 * later one, made after invalidating a token or choosing from the picker.
	 */
	public static enum AuthenticationAttempt {
		FIRST, SECOND;
	}
}
