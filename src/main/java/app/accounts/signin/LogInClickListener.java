package app.accounts.signin;

import android.view.View;

import app.analytics.events.AnalyticsHelper;

import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;

public class LogInClickListener implements View.OnClickListener {
    public final ValuePropFragment fragment;

    public LogInClickListener(final ValuePropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final SignInActivity signInActivity = (SignInActivity) fragment.getActivity();
        final androidx.fragment.app.FragmentTransaction f = signInActivity.getSupportFragmentManager().beginTransaction();
        // A log-in form tagged "form" is added only when the back stack holds exactly one entry. Otherwise nothing changes
        // on screen, but the event is still tracked.
        if (signInActivity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            f.replace(R.id.fragment_container,
                SignInFormFragment.newInstance(false, signInActivity.getAuthAccount()),
                "form");
            f.addToBackStack((String) null);
            f.commit();
        }
        AnalyticsHelper.Companion.trackEvent("loginscreen_email");
    }
}
