/*
 * Builds a flight search intent by parsing the link URI with FlightSearchUtils, telling the parser
 * whether the link arrived through a push notification.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.flights.util.FlightSearchUtils;

public class FlightSearchLink extends DeepLinkHandler {

    public FlightSearchLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        // The source intent is checked rather than the built one, so the push flag reflects how
        // the link arrived.
        return FlightSearchUtils
            .parseSearch(uri, intent.hasExtra("DeepLinkActivity.EXTRA.FromPushNotification"))
            .createIntent(activity);
    }

    @Override
    public String getPathRegex() {
        // Matches /search/flights with or without one trailing slash as the whole path.
        return "^/search/flights/?$";
    }
    @Override
    public String getAltPathRegex() {
        // This also accepts /flights/<id> and /dalnelix/<id> paths, each optionally ending in a
        // slash.
        return "(/flights/[^/]+/?$)|(/farealert/[^/]+/?$)";
    }
}
