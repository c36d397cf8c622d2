/*
 * Account tab screen. onCreateView binds the section views and routes every clickable row to
 * onClick. onResume and the sign-out path call updateSignedInState to switch between the
 * signed-out card and the signed-in sections. onClick opens sub-screens either as fragments inside
 * the host BaseActivity through showFragment or as separate activities.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.FareAlertsFragment;
import com.seltedex.android.home.WelriRiaAuthActivity;
import com.seltedex.android.ui.CurrencySelectionActivity;
import com.seltedex.android.util.AndroidUtils;
import com.seltedex.android.zendesk.HelpCenterActivity;

import app.base.BaseFragment;
import app.base.CreditCardListFragment;
import app.dalnelix.ui.EmailAlertsScreen;
import app.experiments.TravelLinksKt;
import app.hotels.booking.BookingsFragment;

/**
 * Root of the account tab: sign in, or for a signed-in user the bookings, fare alerts and credit
 * cards; for everyone the currency, help and WelriRia connect entries; and sign out.
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by updateSignedInState. They are null until the view exists, so
     * updateSignedInState must not run before onCreateView.
     */
    public View loginCard;
    public View signedInContainer;
    public View logoutCard;
    public View connectWelririaRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        loginCard = view.findViewById(R.id.account_log_in_cardview);
        signedInContainer = view.findViewById(R.id.account_signed_in_container);
        logoutCard = view.findViewById(R.id.account_log_out_cardview);
        connectWelririaRow = view.findViewById(R.id.account_connect_welriria);

        view.findViewById(R.id.account_log_in_button).setOnClickListener(this);
        view.findViewById(R.id.account_log_out_button).setOnClickListener(this);
        view.findViewById(R.id.view_my_bookings).setOnClickListener(this);
        view.findViewById(R.id.account_fare_alerts).setOnClickListener(this);
        view.findViewById(R.id.view_email_and_alerts).setOnClickListener(this);
        view.findViewById(R.id.account_credit_cards).setOnClickListener(this);
        view.findViewById(R.id.currency_label).setOnClickListener(this);
        view.findViewById(R.id.account_help).setOnClickListener(this);
        connectWelririaRow.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the sign-in state on every resume, so coming back from sign-in or WelriRia auth
        // refreshes the sections.
        updateSignedInState();
    }

    public void updateSignedInState() {
        // Example: signed in and not yet linked shows the signed-in sections, the sign-out card
        // and the connect row, and hides the sign-in card. Signed out shows only the sign-in card.
        boolean signedIn = AndroidUtils.isLoggedIn();
        loginCard.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        signedInContainer.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        logoutCard.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        connectWelririaRow.setVisibility(signedIn && !TravelLinksKt.isWelririaLinkedNowFlag() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) getActivity();
        // getActivity is null once the fragment is detached, and a late click then does nothing.
        if (activity == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.account_log_in_button) {
            Intent signIn = new Intent(activity, SignInActivity.class);
            // Back to the account tab once signed in.
            signIn.putExtra("successIntent", new Intent(activity, AccountHomeActivity.class));
            startActivity(signIn);
        } else if (id == R.id.account_log_out_button) {
            // The logout callback can arrive after the fragment has left its activity, and isAdded
            // keeps it from touching views then.
            SeltedexApplication.logout(activity, future -> {
                if (isAdded()) {
                    updateSignedInState();
                }
            });
            // Also refreshes right away, without waiting for the logout callback.
            updateSignedInState();
        } else if (id == R.id.view_my_bookings) {
            // Screens opened with showFragment stay inside this activity; the remaining entries
            // start new activities.
            activity.showFragment(new BookingsFragment());
        } else if (id == R.id.account_fare_alerts) {
            activity.showFragment(FareAlertsFragment.newInstance());
        } else if (id == R.id.view_email_and_alerts) {
            activity.showFragment(new EmailAlertsScreen());
        } else if (id == R.id.account_credit_cards) {
            activity.showFragment(new CreditCardListFragment());
        } else if (id == R.id.currency_label) {
            startActivity(new Intent(activity, CurrencySelectionActivity.class));
        } else if (id == R.id.account_help) {
            startActivity(new Intent(activity, HelpCenterActivity.class));
        } else if (id == R.id.account_connect_welriria) {
            startActivity(new Intent(activity, WelriRiaAuthActivity.class));
        }
    }
}
