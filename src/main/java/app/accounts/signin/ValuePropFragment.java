/*
 * Drives the value-proposition screen of sign-in. It inflates the layout, binds the sign-up,
 * have-an-account, Concur, Facebook and Google buttons once the activity exists, and offers a skip
 * menu item. Facebook SDK results reach its CallbackManager through onActivityResult. When its
 * arguments carry the FACEBOOK sign-up option, it presses the Facebook login button as soon as the
 * view is created. Skipping logs an event, finishes the host activity and starts that activity's
 * success intent if one was passed.
 */
package app.accounts.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;

import app.analytics.events.AnalyticsHelper;

public class ValuePropFragment extends Fragment {

    public View mView;
    /**
     * Created in onCreate, so it exists before any activity result arrives.
     */
    public CallbackManager callbackManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setUpViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called at all, which is where the skip item is
        // added.
        setHasOptionsMenu(true);

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.value_prop, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_value_prop, container, false);

        Bundle args = getArguments();
        // Example: arguments holding FACEBOOK under function_to_call_when_country_selected start
        // Facebook login here, before onActivityCreated has bound the buttons.
        if (args != null &&
                args.get("function_to_call_when_country_selected") != null &&
                args.get("function_to_call_when_country_selected") == SignInActivity.SignUpOption.FACEBOOK) {
            // Runs during view creation, so mView must be assigned before this call.
            autoSignInWithFacebook();
        }

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only btn_skip is consumed; any other item returns false.
        switch (item.getItemId()) {
            case R.id.btn_skip:
                skipAndFinish();
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be a SignInActivity, or this cast throws.
        BaseActivity signInActivity = (SignInActivity) getActivity();
        signInActivity.resetActionBar();
        signInActivity.setOptionsMenuEnabled(true);
        signInActivity.setNavigationIconDrawable((Drawable) null);
        signInActivity.clearTitle();
    }


    /**
     * Needs mView from onCreateView, which is why it is called from onActivityCreated.
     */
    public final void setUpViews() {
        bindSignUpButton();
        bindHaveAccountButton();
        bindConcurButton();
        bindFacebookButton();
        bindGoogleButton();
    }

    /**
     * The activity binds both the SDK LoginButton and the visible facebook_button, receiving this
     * fragment and true.
     */
    public final void bindFacebookButton() {
        ((SignInActivity) getActivity()).bindFacebookLogin((LoginButton) mView.findViewById(R.id.fblogin),
                (Button) mView.findViewById(R.id.facebook_button), this, true);
    }

    /**
     * Concur binding is delegated to the activity's bindSignInButton with true.
     */
    public final void bindConcurButton() {
        ((SignInActivity) getActivity()).bindSignInButton((Button) mView.findViewById(R.id.concur_button),
                true);
    }

    public final void bindGoogleButton() {
        final Button googleButton = (Button) mView.findViewById(R.id.google_button);
        googleButton.setOnClickListener(new GoogleSignInClickListener(this));
    }

    public final void bindHaveAccountButton() {
        mView.findViewById(R.id.btn_have_an_account).setOnClickListener(new LogInClickListener(this));
    }

    public final void bindSignUpButton() {
        final Button signUpBtn = (Button) mView.findViewById(R.id.accounts_btn_sign_up);
        signUpBtn.setOnClickListener(new SignUpClickListener(this));
    }


    public void autoSignInWithFacebook() {
        // The same fblogin button that bindFacebookLogin receives.
        final LoginButton loginBtn = (LoginButton) mView.findViewById(R.id.fblogin);

        loginBtn.performClick();
        // Disabled right after the click so repeated taps are ignored until it is enabled again.
        loginBtn.setEnabled(false);
        // the button is enabled again one second later
        loginBtn.postDelayed(new EnableButtonRunnable(this, loginBtn), 1000);

        AnalyticsHelper.Companion.trackEvent("loginscreen_facebook");
    }

    public final void skipAndFinish() {
        AnalyticsHelper.Companion.trackEvent("loginscreen_close");

        Activity activity = getActivity();
        // finish() only marks the activity to close, so getIntent and startActivity below still
        // work.
        activity.finish();
        Intent mainActivityIntent = activity.getIntent().getParcelableExtra("successIntent");
        // Without a successIntent extra, the activity simply closes.
        if (mainActivityIntent != null) {
            startActivity(mainActivityIntent);
        }
    }
}
