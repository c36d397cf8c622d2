/*
 * Turns a link on the fixed JWT path into a sign-in intent rather than a sign-up one. The intent
 * carries a true flag under the shared JWT key and the link's "jwt" query value under the Concur
 * auth token key.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.accounts.ui.ConcurAuthActivity;
import com.seltedex.android.accounts.ui.SignInActivity;

final public class ConcurJwtLink extends DeepLinkHandler {

    public ConcurJwtLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) {
        Intent intentToReturn = new Intent(activity, SignInActivity.class);
        intentToReturn.putExtra(JwtExtraKeys.jwtExtraKey, true);
        intentToReturn.putExtra("signUp", false);
        // getQueryParameter returns null when the query has no "jwt", and that null is stored as
        // the extra.
        intentToReturn.putExtra(ConcurAuthActivity.EXTRA_CONCUR_AUTH_TOKEN, uri.getQueryParameter("jwt"));
        return intentToReturn;
    }

    @Override
    public String getPathRegex() {
        return "/mobile/concur/jwt_from_concur";
    }
    @Override
    public String getAltPathRegex() {
        return getPathRegex();
    }
}
