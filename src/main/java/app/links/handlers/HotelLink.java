/*
 * Opens a single hotel for a /hotel/<id> path through HybridHotelHelper, and falls back to the
 * hotel search screen if building that intent throws.
 */
package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.search.ui.IntegratedSearchActivity;

import app.hybrid.HybridHotelHelper;

public class HotelLink extends DeepLinkHandler {

    public HotelLink(FragmentActivity activity, Uri uri) {
        super(activity, uri);
    }

    @Override
    public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception {
        try {
            return HybridHotelHelper.Companion.buildHotelIntent(activity, uri);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            return IntegratedSearchActivity.Companion.createIntent(activity, IntegratedSearchActivity.SEARCH_TYPE.HOTEL);
        }
    }

    @Override
    public String getPathRegex() {
        return "^/hotel/[^/]+/?$";
    }
    @Override
    public String getAltPathRegex() {
        return "^/hotel/[^/]+/?$";
    }
}
