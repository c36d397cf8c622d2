/*
 * Turns a hotel search link into an intent. A link with a URI fragment opens the integrated hotel
 * search screen. A link without one has its search parsed from the URI and put as extras on a
 * search-home intent. Any exception while building is recorded and replaced by the hotel search
 * screen, so launch's own fallback is never reached from here.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.hotels.data.HotelSearch;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.IntegratedSearchActivity;

import app.hotel.helpers.SearchParser;
import app.hybrid.HybridHotelHelper;

public class HotelSearchLink extends DeepLinkHandler {

    public HotelSearchLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        Intent intentToReturn;
        try {

            // isEmpty is true for both null and "", so either one counts as no fragment and takes
            // the parsing branch.
            final Boolean uriFragmentExists = !TextUtils.isEmpty(uri.getEncodedFragment());
            if(uriFragmentExists) {
                intentToReturn = IntegratedSearchActivity.Companion.createIntent(activity, IntegratedSearchActivity.SEARCH_TYPE.HOTEL);
            } else {
                intentToReturn = new Intent(activity, SearchHomeActivity.class);
                Bundle arguments = new Bundle();
                // The push-notification flag is read from the source intent and passed to the
                // parser along with the URI.
                HotelSearch hotelSearch = SearchParser.parseSearchWithFormat(uri, intent.hasExtra("DeepLinkActivity.EXTRA.FromPushNotification"));
                HybridHotelHelper.Companion.putSearchExtras(intentToReturn, arguments, hotelSearch);
            }

        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            intentToReturn = IntegratedSearchActivity.Companion.createIntent(activity, IntegratedSearchActivity.SEARCH_TYPE.HOTEL);
        }
        return intentToReturn;
    }

    /**
     * Matches "/hotels" or "/search/hotels" as the whole path; a trailing slash fails this
     * pattern.
     */
    @Override
    public String getPathRegex() { return "/(search/)?hotels$"; }
    @Override
    public String getAltPathRegex() {
        // Alternate form is /hotels/ plus one segment with an optional trailing slash, e.g.
        // "/hotels/paris".
        return "/hotels/[^/]+/?$";
    }
}
