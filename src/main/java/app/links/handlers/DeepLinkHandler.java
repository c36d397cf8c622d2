package app.links.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.seltedex.android.DiscoverHomeActivity;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

/**
 * Base class for a deep-link route. Subclasses supply the regexes and the target intent. activity
 * and uri are fixed at construction.
 */
public abstract class DeepLinkHandler {

    public final FragmentActivity activity;
    public final Uri uri;

    public DeepLinkHandler(FragmentActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    abstract public Intent buildIntent(FragmentActivity activity, Intent intent) throws Exception;

    /**
     * Marks the intent as opened from a push notification or from a deep link.
     */
    public final void markDeepLinkExtra(Intent intent, Intent sourceIntent) {
        // If the source carries the push flag it is set to true. Otherwise the intent is tagged as
        // a deep link, so only one of the two flags is added.
        if (sourceIntent.hasExtra("DeepLinkActivity.EXTRA.FromPushNotification")) {
            intent.putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true);
        } else {
            intent.putExtra("DeepLinkActivity.EXTRA.FromDeepLink", true);
        }
    }

    public void launch(FragmentActivity activity, Intent sourceIntent) {
        try {
            Intent intent = buildIntent(activity, sourceIntent);
            // pass on the source intent's data and action
            intent.setData(sourceIntent.getData());
            intent.setAction(sourceIntent.getAction());
            markDeepLinkExtra(intent, sourceIntent);
            activity.startActivity(intent);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
            activity.startActivity(DiscoverHomeActivity.createIntent(activity));
        }
    }

    public Uri getUri() {
        return uri;
    }

    public boolean matchesPath() {
        // String.matches must match the whole path, so patterns are effectively anchored. A null
        // path throws NullPointerException.
        return uri.getPath().matches(getPathRegex()) || uri.getPath().matches(getAltPathRegex());
    }

    public abstract String getPathRegex();
    public abstract String getAltPathRegex();
}
