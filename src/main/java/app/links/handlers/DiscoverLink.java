/*
 * Handles any path beginning with /cheap-flights/ by opening the deals screen when a departure
 * airport loads, or the discover home screen when load returns null.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.discover.datatypes.DepartureAirport;

import app.discover.deals.DiscoverDealsFragment;

public class DiscoverLink extends DeepLinkHandler {

    public DiscoverLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        final DepartureAirport departureAirport = DepartureAirport.load(activity);
        if (departureAirport == null) {
            return DiscoverHomeActivity.createIntent(activity);
        } else {
            return DiscoverDealsFragment.createIntent(activity);
        }
    }

    @Override
    public String getPathRegex() {
        // String.matches already needs the whole path to match, so the ^ only restates that, and
        // "/cheap-flights/" with nothing after it still matches.
        return "^/cheap-flights/.*";
    }
    @Override
    public String getAltPathRegex() {
        return getPathRegex();
    }
}
