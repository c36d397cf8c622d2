/*
 * For paths matching /mobile/concur_login it stores a true preference flag, then opens account
 * home if a user is logged in and sign-in otherwise.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.util.AndroidUtils;

public class MagicLinkLink extends DeepLinkHandler {

    public MagicLinkLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        // The flag is written before the login check, so both branches store it; apply() writes it
        // asynchronously.
        SeltedexApplication.getPrefs().edit().putBoolean("mweb_flights_magic_link", true).apply();
        if (AndroidUtils.isLoggedIn()) {
            return new Intent(activity, AccountHomeActivity.class);
        } else {
            return new Intent(activity, SignInActivity.class);
        }
    }

    @Override
    public String getPathRegex() {
        // matches needs a whole-path match, so only the exact path qualifies even without a $.
        return "^/mobile/concur_login";
    }
    @Override
    public String getAltPathRegex() {
        return getPathRegex();
    }
}
