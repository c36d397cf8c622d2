/*
 * Sends a bare /hotels path, with or without a trailing slash, straight to the integrated hotel
 * search screen, ignoring the URI details and the source intent.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.search.ui.IntegratedSearchActivity;

public class HotelsRedirectLink extends DeepLinkHandler {

    public HotelsRedirectLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        return IntegratedSearchActivity.Companion.createIntent(
            activity,
            IntegratedSearchActivity.SEARCH_TYPE.HOTEL
        );
    }

    @Override
    public String getPathRegex() {
        // Because the slash is optional, "/hotels" and "/hotels/" both match, but "/hotels/rome"
        // does not.
        return "^/hotels/?$";
    }
    @Override
    public String getAltPathRegex() {
        return "^/hotels/?$";
    }
}
