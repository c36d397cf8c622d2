package app.accounts.signin;

import android.view.View;

import app.analytics.events.EventTracker;

import com.seltedex.android.R;
import com.seltedex.android.accounts.ui.SignInActivity;

public class SignUpClickListener implements View.OnClickListener {
    public final ValuePropFragment fragment;

    public SignUpClickListener(final ValuePropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final SignInActivity signInActivity = (SignInActivity) fragment.getActivity();
        final b.m.a.y f = signInActivity.getSupportFragmentManager().a();
        // A sign-up form tagged "form" is added only when c() returns 1. Otherwise nothing changes
        // on screen, but the event is still tracked.
        if (signInActivity.getSupportFragmentManager().c() == 1) {
            f.b(R.id.fragment_container,
                SignInFormFragment.newInstance(true, signInActivity.getPrefilledEmail()), "form");
            f.a((String) null);
            f.a();
        }
        EventTracker.Companion.trackEvent("loginscreen_email");
    }
}
