/*
 * Handles the root or empty path. With from_login=true it opens account home for a logged-in user
 * and sign-in otherwise; without that flag it opens the search home screen.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.accounts.ui.SignInActivity;
import com.seltedex.android.home.AccountHomeActivity;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.util.AndroidUtils;

import app.UrlConstants;

public class LoginLink extends DeepLinkHandler {

    public LoginLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        // Comparing from the literal side means a missing parameter (null) does not throw, and any
        // value other than exactly "true" goes to search home.
        if ("true".equals(uri.getQueryParameter("from_login"))) {
            if (AndroidUtils.isLoggedIn()) {
                return new Intent(activity, AccountHomeActivity.class);
            } else {
                Intent intentToReturn = new Intent(activity, SignInActivity.class);
                // The link is rebuilt with the scheme from UrlConstants, keeping its host, path
                // and query, and handed to sign-in as a URL to load.
                intentToReturn.putExtra("concur_login_url_to_load", uri.buildUpon().scheme(UrlConstants.scheme).toString());
                intentToReturn.putExtra("successIntent", new Intent(activity, SearchHomeActivity.class));
                return intentToReturn;
            }
        } else {
            return new Intent(activity, SearchHomeActivity.class);
        }
    }

    @Override
    public String getPathRegex() {
        return "^/?$";
    }
    @Override
    public String getAltPathRegex() {
        return "^/?$";
    }
}
