/*
 * Builds the email sign-in and sign-up form, with Google, Facebook and Concur buttons, a terms
 * checkbox and a password reset dialog, inside a host that must be a SignInActivity. onCreate
 * restores the locked email and registers a Facebook callback. onCreateView picks sign-up or
 * log-in mode from saved preferences and fragment arguments, then setupViews binds the layout's
 * views into fields and updateMode sets each label, listener and enabled state for that mode. The
 * bind steps must run before updateMode, which reads those fields. signIn validates the input and
 * hands the credentials to the activity.
 */
package app.accounts.signin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.analytics.events.AnalyticsHelper;
import app.hotels.booking.CustomTitleDialogBuilder;
import app.net.trips.ServiceUtil;
import app.util.ScreenUtils;
import app.util.SystemInfo;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ResetPasswordService;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.util.AndroidUtils;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

public final class SignInFormFragment extends Fragment {
    /**
     * The view fields below are null until setupViews binds them, and the update methods read them
     * without null checks.
     */
    public Button concurButton;
    public EditText emailField;
    public Button facebookButton;
    public LoginButton facebookLoginButton;
    public Button googleButton;
    /**
     * Created anew in each onCreate and fed by onActivityResult, so Facebook login results reach
     * the callback registered with it.
     */
    public CallbackManager callbackManager;
    public TextView loginHelperLink;
    public TextView loginHelperPrompt;
    public View acceptTermsView;
    public EditText passwordField;
    public TextView forgotPasswordView;
    public View rootView;
    public Button signInButton;
    /**
     * When set, this email is shown locked in the email field. It is kept in a field rather than
     * in the arguments, so onSaveInstanceState stores it and onCreate restores it after the
     * fragment is recreated.
     */
    public String initialEmail;
    public final Pattern emailPattern = Pattern
            .compile("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$");
    /**
     * Set in onCreateView and null before then, which onDestroy checks for.
     */
    public SignInActivity signInActivity;

    /**
     * A true flag hides the link. updateMode passes isSignUp, so the link shows only in log-in
     * mode, where a click goes through ValidateEmailClickListener.
     */
    public final void setForgotPasswordVisible(final boolean hideForgetPassword) {
        if (!hideForgetPassword) {
            forgotPasswordView.setVisibility(View.VISIBLE);
            forgotPasswordView.setMovementMethod(LinkMovementMethod.getInstance());
            forgotPasswordView.setOnClickListener(new ValidateEmailClickListener(this));
        } else {
            forgotPasswordView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label for the mode and replaces the click listener, so a later call after a mode
     * switch leaves only the listener for the new mode.
     */
    public final void updateGoogleButton(final boolean isSignUp) {
        if (isSignUp) {
            googleButton.setText(getResources().getText(R.string.label_google_continue));
        } else {
            googleButton.setText(getResources().getText(R.string.label_log_in_with_google));
        }
        googleButton.setOnClickListener(new GoogleClickListener(this, isSignUp));
    }

    /**
     * Works the same way as updateGoogleButton: the label depends on the mode, and
     * EmailSignUpClickListener carries the mode into the click.
     */
    public final void updateSignInButton(final boolean isSignUp) {
        if (isSignUp) {
            signInButton.setText(R.string.label_sign_up);
        } else {
            signInButton.setText(R.string.label_log_in);
        }
        signInButton.setOnClickListener(new EmailSignUpClickListener(this, isSignUp));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state exists only on recreation; a first creation keeps the email given to
        // setInitialEmail.
        if (savedInstanceState != null) {
            initialEmail = savedInstanceState.getString("initialEmail");
        }
        this.callbackManager = CallbackManager.Factory.create();
        // The host is cast to SignInActivity here, before onCreateView checks it, so a host of
        // another type already fails with ClassCastException at this point.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback((com.seltedex.android.accounts.ui.SignInActivity) getActivity()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Rejects any other host up front with a message naming its class, since each later step
        // calls SignInActivity methods.
        if (!(getActivity() instanceof SignInActivity)) {
            throw new ClassCastException(getActivity().getClass() + " must be SignInActivity.");
        }
        signInActivity = (SignInActivity) getActivity();
        boolean isFasterBooking = false;
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_accounts_signin, container, false);

        final Intent intent = signInActivity.getIntent();
        signInActivity.setOptionsMenuEnabled(false);

        // The default mode is sign-up for a user whose preferences show no earlier sign-in, and
        // log-in otherwise.
        final boolean hasSignedInBefore = SeltedexApplication.getPrefs().getBoolean("user_has_signed_in_before", false);
        boolean isSignUp = !hasSignedInBefore;

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // An isSignUp argument overrides the preference; when the arguments lack that key, the
            // preference-based default stays. Example: preference true and arguments from
            // newInstance(true, ...) give sign-up mode.
            isSignUp = arguments.getBoolean("isSignUp", !hasSignedInBefore);
            // Faster-booking margins are applied here to rootView, and setupViews applies them
            // again with the same values.
            if (arguments.getBoolean("isFasterBooking", false)) {
                applyLoginHelperMargins(isSignUp, true, rootView, signInActivity);
                isFasterBooking = true;
            }
        }
        setupViews(isSignUp, isFasterBooking, intent, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // signInActivity is set only once onCreateView has run.
        if (signInActivity != null) {
            signInActivity.hideSupportActionBar();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("initialEmail", initialEmail);
    }

    /**
     * Applies every mode-dependent setting to views that are already bound. Calling it again with
     * the other mode switches the same views between sign-up and log-in.
     */
    public final void updateMode(final boolean isSignUp, final boolean isFasterBooking, final Intent intent) {
        updateTitle(isSignUp, isFasterBooking, intent);
        updateGoogleButton(isSignUp);
        updateFacebookButton(isSignUp);
        updateConcurButton(isSignUp);
        updateSignInButton(isSignUp);
        setForgotPasswordVisible(isSignUp);
        updateSignUpPrompt(isSignUp, isFasterBooking);
    }

    public final void bindLoginHelper(final View view) {
        final LinearLayout loginHelperLayout = view.findViewById(R.id.login_helper_layout);
        final View checkAcceptTerms = view.findViewById(R.id.accept_terms_check);
        // Stored so that updateSignUpPrompt can show or hide the terms row and read its checkbox.
        acceptTermsView = checkAcceptTerms;
        final TextView agreeTo = checkAcceptTerms.findViewById(R.id.tos_text);
        // LinkMovementMethod makes links inside the terms text clickable.
        agreeTo.setMovementMethod(LinkMovementMethod.getInstance());
        loginHelperPrompt = loginHelperLayout.findViewById(R.id.login_helper_prompt);
        loginHelperLink = loginHelperLayout.findViewById(R.id.login_helper_link);
    }

    public final void bindPasswordField(final View view) {
        // Looks up the same password view that bindEmailFields later stores in passwordField.
        final EditText password = view.findViewById(R.id.password_layout).findViewById(R.id.custom_password);
        final View passwordUnderline = view.findViewById(R.id.password_underline);
        password.setOnFocusChangeListener(new FocusUnderlineListener(this, passwordUnderline));
        // Resets the password view to the default typeface.
        password.setTypeface(Typeface.DEFAULT);
    }

    public final void updateConcurButton(final boolean isSignUp) {
        if (isSignUp) {
            concurButton.setText(getResources().getText(R.string.label_concur_continue));
        } else {
            concurButton.setText(getResources().getText(R.string.log_in_with_concur));
        }
        // The activity binds the Concur click handling for the given mode.
        signInActivity.bindSignInButton(concurButton, isSignUp);
    }

    public final void updateFacebookButton(final boolean isSignUp) {
        if (isSignUp) {
            facebookButton.setText(getResources().getText(R.string.label_facebook_continue));
        } else {
            facebookButton.setText(getResources().getText(R.string.label_log_in_with_facebook));
        }
        // Hands both the SDK LoginButton and the visible button to the activity, which binds
        // Facebook login to them for the given mode.
        signInActivity.bindFacebookLogin(facebookLoginButton, facebookButton, this, isSignUp);
    }

    public final void applyLoginHelperMargins(final boolean isSignUp, final boolean isFasterBooking, final View parent, final SignInActivity activity) {
        // Only the faster-booking form changes margins; otherwise the layout's own margins stay.
        // setMargins replaces all four sides, so left and right become 0. Example: log-in mode
        // gives a top margin of 5dp and a bottom margin of 30dp, converted to pixels for the
        // activity.
        if (isFasterBooking) {
            final LinearLayout loginHelperLayout = parent.findViewById(R.id.login_helper_layout);
            final LinearLayout.LayoutParams margins = (LinearLayout.LayoutParams) loginHelperLayout.getLayoutParams();
            if (isSignUp) {
                margins.setMargins(0, 0, 0, ScreenUtils.dpToPx(activity, 10));
            } else {
                margins.setMargins(0, ScreenUtils.dpToPx(activity, 5), 0, ScreenUtils.dpToPx(activity, 30));
            }
            loginHelperLayout.setLayoutParams(margins);
        }
    }

    public final void bindEmailFields(final View view) {
        signInButton = view.findViewById(R.id.accounts_btn_sign_in);
        emailField = view.findViewById(R.id.custom_email);
        passwordField = view.findViewById(R.id.password_layout).findViewById(R.id.custom_password);
    }

    public final void bindSocialButtons(final View view) {
        googleButton = view.findViewById(R.id.google_button);
        facebookButton = view.findViewById(R.id.facebook_button);
        facebookLoginButton = view.findViewById(R.id.fblogin);
        concurButton = view.findViewById(R.id.concur_button);
    }

    public void setInitialEmail(String email) {
        initialEmail = email;
    }

    public final void bindForgotPassword(final View view) {
        forgotPasswordView = view.findViewById(R.id.forgot_password);
    }

    /**
     * Re-runs updateMode with the activity's current intent, so an explainText extra still takes
     * priority for the title.
     */
    public final void updateViewsForMode(final boolean isSignUp, final boolean isFasterBooking) {
        updateMode(isSignUp, isFasterBooking, signInActivity.getIntent());
    }

    /**
     * Order matters here. The toolbar title set first is later overwritten by updateTitle inside
     * updateMode. Every bind step fills fields that applyLoginHelperMargins and updateMode read,
     * so the binds must come before both.
     */
    public final void setupViews(final boolean isSignUp, final boolean isFasterBooking, final Intent intent, final View view) {
        setupSignUpToolbar(signInActivity);
        bindSocialButtons(view);
        // Runs before bindEmailFields and looks up the email view on its own, so it does not
        // depend on emailField being set.
        setupEmailField(view);
        bindPasswordField(view);
        bindEmailFields(view);
        bindForgotPassword(view);
        bindLoginHelper(view);
        applyLoginHelperMargins(isSignUp, isFasterBooking, view, signInActivity);
        updateMode(isSignUp, isFasterBooking, intent);
    }

    /**
     * Opens a cancelable dialog prefilled with the email currently typed in the form.
     * ResetDialogShowListener receives the dialog view and its email field once the dialog is
     * shown.
     */
    @SuppressLint({"RestrictedApi"})
    public void showResetPasswordDialog(final EditText emailField) {
        String email = emailField.getText().toString();
        CustomTitleDialogBuilder b = new CustomTitleDialogBuilder(signInActivity, R.style.AppCompatAlertDialogStyle);
        View view = getLayoutInflater(getArguments()).inflate(R.layout.dialog_accounts_reset_password, null);
        EditText resetPasswordEmailField = (EditText) view.findViewById(R.id.reset_email_edit_text);
        resetPasswordEmailField.setText(Strings.nullToEmpty(email));
        b.setTitleResource(R.string.title_reset_password);
        b.setView(view);
        b.setCancelable(true);
        Dialog dialog = b.create();
        dialog.setOnShowListener(new ResetDialogShowListener(this, view, resetPasswordEmailField));
        dialog.show();
    }

    /**
     * Title priority: an explainText intent extra, then the faster-booking wording, then the
     * default. Example: with no extra, faster booking on and log-in mode, the title is
     * desc_login_in_to_book.
     */
    public final void updateTitle(final boolean isSignUp, final boolean isFasterBooking, final Intent intent) {
        if (intent.hasExtra("explainText")) {
            signInActivity.setTitle(intent.getStringExtra("explainText"));
        } else if (isFasterBooking) {
            int titleId = isSignUp ? R.string.desc_create_account_to_book : R.string.desc_login_in_to_book;
            signInActivity.setTitle(titleId);
        } else {
            int titleId = isSignUp ? R.string.label_sign_up_with_seltedex : R.string.desc_welcome_back;
            signInActivity.setTitle(titleId);
        }
    }

    public final void updateSignUpPrompt(final boolean isSignUp, final boolean isFasterBooking) {
        // In log-in mode the button is always enabled, the terms row is hidden and the helper link
        // leads to sign-up.
        if (!isSignUp) {
            signInButton.setEnabled(true);
            if (acceptTermsView != null) {
                acceptTermsView.setVisibility(View.GONE);
            }
            loginHelperPrompt.setText(getResources().getString(R.string.title_dont_have_account));
            loginHelperLink.setText(getResources().getString(R.string.title_sign_up));
            loginHelperLink.setOnClickListener(new PrimarySignUpClickListener(this, isFasterBooking));
        } else {
            // In sign-up mode the button starts enabled only if the terms box is already checked,
            // and PasswordToggleListener receives each later change to the box.
            if (acceptTermsView != null) {
                acceptTermsView.setVisibility(View.VISIBLE);
                CheckBox acceptCheckbox = acceptTermsView.findViewById(R.id.accept_checkbox);
                signInButton.setEnabled(acceptCheckbox.isChecked());
                acceptCheckbox.setOnCheckedChangeListener(new PasswordToggleListener(this));
            }
            loginHelperPrompt.setText(getResources().getString(R.string.title_have_an_account));
            loginHelperLink.setText(getResources().getString(R.string.title_log_in));
            // Both helper-link listeners get this fragment and isFasterBooking.
            loginHelperLink.setOnClickListener(new SecondarySignInClickListener(this, isFasterBooking));
        }
    }

    /**
     * Sets a close icon whose click goes to BackPressClickListener; the title set here is only an
     * initial value.
     */
    public final void setupSignUpToolbar(final SignInActivity mActivity) {
        mActivity.setNavigationIconRes(R.drawable.x_close_small);
        mActivity.setNavigationClickListener(new BackPressClickListener(this, mActivity));
        mActivity.setTitle(R.string.label_sign_up_with_seltedex);
        mActivity.resetActionBar();
    }

    /**
     * The email comes from one of three sources, in order. First, initialEmail is shown locked
     * (not focusable, disabled) and focus moves to the password. Second, a non-empty emailAddress
     * argument is shown editable and focused. Otherwise the field stays empty.
     */
    public final void setupEmailField(final View view) {
        final EditText emailField = view.findViewById(R.id.custom_email);
        final View emailUnderline = view.findViewById(R.id.email_underline);
        emailField.setOnFocusChangeListener(new EmailFocusListener(this, emailUnderline));
        String email;
        // Without arguments the email is null, and TextUtils.isEmpty treats null like an empty
        // string.
        if (getArguments() != null) {
            email = getArguments().getString("emailAddress", "");
        } else {
            email = null;
        }
        if (this.initialEmail != null) {
            emailField.setText(this.initialEmail);
            emailField.setFocusable(false);
            emailField.setEnabled(false);
            view.findViewById(R.id.password_layout).findViewById(R.id.custom_password).requestFocus();
        } else if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            emailField.requestFocus();
        }
    }

    /**
     * The checks run in this order and stop at the first failure with a toast: empty password, no
     * network, then an email that does not match emailPattern. An empty email with a password
     * therefore gets the invalid-email toast.
     */
    public void signIn(final EditText passwordField, final EditText emailField, final boolean isSignUp) {
        AndroidUtils.hideKeyboard(rootView);

        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            Toast.makeText(signInActivity, R.string.toast_missing_email_or_password,
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (!SystemInfo.isNetworkAvailable()) {
            Toast.makeText(signInActivity,
                    R.string.toast_no_connectivty,
                    Toast.LENGTH_LONG).show();
            return;
        }
        final String emailAddress = emailField.getText().toString();
        if (!Pattern.matches(emailPattern.toString(), emailAddress)) {
            Toast.makeText(signInActivity, R.string.toast_enter_valid_email, Toast.LENGTH_LONG).show();
            return;
        }
        final String password = passwordField.getText().toString();
        // Sign-up starts the email auth flow from the activity with request code 1004, so the
        // result is delivered to the activity's onActivityResult. Log-in goes straight to
        // startCustomSignIn.
        if (isSignUp) {
            final AuthIntentBuilder b = signInActivity.newAuthIntentBuilder(signInActivity.buildCustomIntent(emailAddress, password, true), SignInActivity.SignUpOption.EMAIL);
            signInActivity.startActivityForResult(b.buildIntent(), 1004);
        } else {
            signInActivity.startCustomSignIn(emailAddress, password);
        }
        // Tracked only after all checks have passed.
        AnalyticsHelper.Companion.trackEvent("loginscreen_email");
    }

    /**
     * When offline, shows a short message instead of starting the service.
     */
    public final void requestPasswordResetEmail(final EditText email) {
        if (!SystemInfo.isNetworkAvailable()) {
            signInActivity.showShortMessageRes(R.string.toast_no_connectivty);
            return;
        }
        sendResetEmail(email, signInActivity);
    }

    /**
     * Starts ResetPasswordService with the email text as typed, then shows the sent message right
     * away without waiting for the service's outcome.
     */
    public final void sendResetEmail(final EditText emailField, final BaseActivity activity) {
        Intent serviceIntent = new Intent(activity, ResetPasswordService.class);
        String email = emailField.getText().toString();
        serviceIntent.setAction("ResetPasswordService.ACTION.SendResetEmail");
        serviceIntent.putExtra("ResetPasswordService.EXTRA.Email", email);
        ServiceUtil.startServiceWithTracking(SignInFormFragment.class, ResetPasswordService.class, activity, serviceIntent);
        activity.showShortMessageRes(R.string.toast_email_sent);
        AndroidUtils.hideKeyboard(emailField);
    }

    /**
     * The email goes through setInitialEmail rather than the arguments, and isFasterBooking is
     * left unset, so onCreateView reads it as false for a form made here.
     */
    public static SignInFormFragment newInstance(final boolean isSignUp, final String email) {
        SignInFormFragment f = new SignInFormFragment();
        final Bundle args = new Bundle();
        args.putBoolean("showValueProp", true);
        args.putBoolean("isSignUp", isSignUp);
        f.setArguments(args);
        f.setInitialEmail(email);
        return f;
    }
}
