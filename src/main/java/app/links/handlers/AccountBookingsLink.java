/*
 * Sends a link whose URI fragment is "bookings" to the account home screen with the bookings
 * fragment named in its extras, going to sign-in first when no user is logged in. The base class
 * launch calls buildIntent, then adds data, action and source flags and starts whatever intent
 * comes back.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.util.AndroidUtils;

import app.hotels.booking.BookingsFragment;

public class AccountBookingsLink extends DeepLinkHandler {

    public AccountBookingsLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        Intent intentToReturn;
        intentToReturn = new Intent(activity, AccountHomeActivity.class);
        intentToReturn.putExtra("fragment_name", BookingsFragment.class.getName());
        if (!AndroidUtils.isLoggedIn()) {
            // Kept so the account-home intent can travel inside the sign-in intent as its success
            // extra.
            final Intent baseIntent = intentToReturn;
            intentToReturn = new Intent(activity, SignInActivity.class);
            intentToReturn.putExtra("successIntent", baseIntent);
        }
        intentToReturn.putExtra("deeplink_matcher_type", AccountBookingsLink.class.toString());
        return intentToReturn;
    }

    @Override
    public boolean matchesPath() {
        // Any non-null fragment decides on its own, so "#deals" returns false without trying the
        // path regexes.
        if (uri.getEncodedFragment() != null) {
            return uri.getEncodedFragment().equals("bookings");
        }
        return super.matchesPath();
    }

    @Override
    public String getPathRegex() {
        // bookings links carry "bookings" in the fragment, which matchesPath checks first
        return "/#bookings";
    }

    @Override
    public String getAltPathRegex() {
        return "/#bookings";
    }
}
