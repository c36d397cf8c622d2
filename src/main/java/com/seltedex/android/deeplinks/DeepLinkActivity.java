/*
 * Receives incoming deep links, records them for analytics and hands each URI to the first link
 * handler that claims it. onStart either starts a trips job or routes the launch intent right
 * away; if it started the job, the saved intent is routed once that job delivers result code 102.
 * Links on the redirect host are first resolved on a background task by reading the Location
 * header, and the resolved URI then goes through the same routing. When no handler matches, the
 * activity hands a followed web URI to the system or else shows search home, and then finishes.
 */
package com.seltedex.android.deeplinks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.home.SearchHomeActivity;
import com.seltedex.android.metrics.newrelic.NREvents;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import com.google.common.base.Strings;
import app.UtmParams;
import app.analytics.events.AnalyticsHelper;
import app.links.handlers.AccountBookingsLink;
import app.links.handlers.BookingLink;
import app.links.handlers.ConcurJwtLink;
import app.links.handlers.DeepLinkHandler;
import app.links.handlers.DiscoverLink;
import app.links.handlers.FlightSearchLink;
import app.links.handlers.HotelLink;
import app.links.handlers.HotelSearchLink;
import app.links.handlers.HotelsRedirectLink;
import app.links.handlers.LoginLink;
import app.links.handlers.MagicLinkLink;
import app.util.BaseAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Activity that dispatches incoming deep links.
 */
public class DeepLinkActivity extends BaseActivity {

    public final Activity activity = this;
    /**
     * Set only after a redirect resolves to another host; it then blocks login links and lets an
     * unmatched web URI go to the system.
     */
    public boolean hasRedirectUrl = false;
    /**
     * Kept from onStart so the same intent can be routed later, when the trips job result arrives.
     */
    public Intent currentIntent;

    @Override
    public void onFirstLaunch() {
        setFromDeepLink(true);
        super.onFirstLaunch();
    }

    @Override
    public void handleFragmentIntent(Intent fragmentIntent) {
        // Push notifications carry the link as a string extra rather than as intent data, so they
        // take the terse path.
        if (fragmentIntent.hasExtra("DeepLinkActivity.EXTRA.FromPushNotification")) {
            handleTerseDeepLink(fragmentIntent);
        } else {
            handleDeepLink(fragmentIntent);
        }
    }

    public final void launchSearchHome() {
        final Intent searchIntent =
                new Intent(this, SearchHomeActivity.class);
        // These flags bring an existing search home instance to the front instead of stacking a
        // new one, and skip the transition animation.
        searchIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
        searchIntent.putExtra("DeepLinkActivity.EXTRA.FromDeepLink", true);
        startActivity(searchIntent);
    }

    public void handleDeepLink(Intent intent) {
        final Uri uri = intent.getData();
        AnalyticsHelper.Companion.trackEvent("deep_link", "path", uri.getPath());
        // UTM parameters are saved before routing, so they are stored even when the link first
        // goes through a redirect.
        saveQueryParams(uri);

        if (uri.getHost().equals("redirect.example")) {
            // This is a redirected link.
            // Need to chase the redirect
            AsyncTaskInstrumentation.execute(new ResolveRedirectTask(), new String[]{uri.toString()});
        } else {
            // Continue processing in the normal way.
            routeUri(uri, intent);
        }
    }

    private class ResolveRedirectTask extends BaseAsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            // We're after the HTTP Location response header.
            String sUrl = params[0];
            String resolvedUrl = sUrl;
            try {
                URL url = new URL(sUrl);
                HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                conn.setReadTimeout(5000);
                // Redirects are not followed so the Location header of the first response can be
                // read; getHeaderField is what performs the request.
                conn.setInstanceFollowRedirects(false);
                resolvedUrl = conn.getHeaderField("Location");
                // A relative Location is resolved against the original URL, so a bare path keeps
                // the original scheme and host.
                if (resolvedUrl != null) resolvedUrl = new URL(url, resolvedUrl).toString();
            } catch (Exception e) {
                // Ignore exceptions - just fall back to the original URL
            }
            // Null here means the response had no Location header; an exception instead leaves the
            // original URL in place without this analytics event.
            if (resolvedUrl == null) {
                resolvedUrl = params[0];
                AnalyticsHelper.Companion.trackEvent("deeplink_redirect", "path", resolvedUrl);
            }
            return resolvedUrl;
        }

        @Override
        public void onPostExecute(String newUrl) {
            // Route the resolved URI with a fresh intent carrying it.
            Intent newIntent = new Intent(activity, DeepLinkActivity.class);
            Uri uri = Uri.parse(newUrl);
            newIntent.setData(uri);
            // If resolution fell back and the host is still the redirect host, the flag stays
            // false and routing behaves as for a plain link.
            hasRedirectUrl = !uri.getHost().equals("redirect.example");
            routeUri(uri, newIntent);
        }
    }

    public void handleTerseDeepLink(Intent intent) {
        final String terseUri = intent.getStringExtra("DeepLinkActivity.EXTRA.Uri");
        // nullToEmpty keeps Uri.parse from receiving null when the extra is missing.
        final Uri uri = Uri.parse(Strings.nullToEmpty(terseUri));
        AnalyticsHelper.Companion.trackEvent("terse_deeplink", "path", uri.getPath());
        routeUri(uri, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        currentIntent = getIntent();
        // With no default trip loaded yet, routing waits for the trips job, and onResultDelivered
        // resumes it.
        if (TripsJobService.loadDefaultTrip() == null) {
            startTripsJob();
        } else {
            handleFragmentIntent(currentIntent);
        }
    }

    public final void routeUri(Uri uri, Intent intent) {
        try {
            // Order matters: the first handler whose matchesPath returns true launches and
            // finishes the activity, so earlier handlers win when their patterns overlap.
            if (tryMatcher(new AccountBookingsLink(this, uri), intent)) {
                return;
            }
            // do not allow login links if the user clicks a DeepLink with the redirectUrl
            if (!hasRedirectUrl && tryMatcher(new LoginLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new FlightSearchLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new HotelSearchLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new HotelLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new HotelsRedirectLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new DiscoverLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new MagicLinkLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new ConcurJwtLink(this, uri), intent)) {
                return;
            }
            if (tryMatcher(new BookingLink(this, uri), intent)) {
                return;
            }
        } catch (Exception e) {
            // An exception from any handler is recorded, and routing falls through to the no-match
            // handling below.
            NewRelicHelper.Companion.recordException(e);
        }

        if (hasRedirectUrl && isWebUri(uri)) {
            trackDeepLink(uri, "No match but have redirect url");
            // as a last resort, if the redirect url has been followed and there is no other
            // way to handle the url, allow Android to resolve it by passing it to the system
            Intent searchIntent = new Intent(Intent.ACTION_VIEW);
            searchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            searchIntent.setData(uri);
            startActivity(searchIntent);
        }
        else {
            trackDeepLink(uri, "No match");
            launchSearchHome();
        }
        // Both fallback branches end here; a matched handler has already finished the activity
        // inside tryMatcher.
        finish();
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        // The comparison ignores case, so HTTPS also counts, and a URI with no scheme is not
        // treated as a web URI.
        return scheme != null
                && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    @Override
    public void onResultDelivered(int resultCode, Bundle data) {
        super.onResultDelivered(resultCode, data);
        if (resultCode == 102) {
            handleFragmentIntent(currentIntent);
        }
    }

    public final boolean tryMatcher(DeepLinkHandler matcher, Intent intent) {
        final boolean match = matcher.matchesPath();
        final String name = matcher.getClass().getSimpleName();
        if (match) {
            trackDeepLink(matcher.getUri(), name);

            // The handler receives the intent as well as the URI, so it can read the intent's
            // extras.
            matcher.launch(DeepLinkActivity.this, intent);
            finish();
        }
        return match;
    }

    public final void trackDeepLink(Uri uri, String matcherClass) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("uri", uri.toString());
        props.put("matcher", matcherClass);
        NewRelicHelper.Companion.recordEvent(NREvents.EVENT_DEEP_LINK, props);
    }

    /**
     * Saves the deep link's UTM query parameters into shared preferences.
     * Parameters that are missing or empty are stored as "none".
     */
    public final void saveQueryParams(Uri uri) {
        SharedPreferences.Editor editor = SeltedexApplication.getPrefs().edit();
        editor.putBoolean("launch_from_deeplink", true);

        // Every key gets an entry, so a value saved from an earlier link is overwritten with
        // "none" when this link lacks it.
        for (String param : UtmParams.KEYS) {
            String value = uri.getQueryParameter(param);
            if (!Strings.isNullOrEmpty(value)) {
                editor.putString(param, value);
            } else {
                editor.putString(param, "none");
            }
            editor.apply();
        }
    }
}
