/*
 * Base of the terse handlers. A subclass names its DeepLinkHandler in createLink and may narrow
 * matches. The final handle method runs both and launches the link only when the URI has a path
 * and matches accepts it.
 */
package com.seltedex.android.deeplinks.handlers;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.links.handlers.DeepLinkHandler;

/**
 * One kind of terse deep link: when the link's path is of this kind, the matching link handler of
 * the deep link router opens its screen. Each kind takes paths no other kind takes, so a link opens
 * one screen however many handlers look at it.
 */
public abstract class TerseDeepLinkHandler {

    public final FragmentActivity activity;
    public final Uri uri;

    public TerseDeepLinkHandler(FragmentActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public abstract DeepLinkHandler createLink();

    /**
     * By default, defers entirely to the link's own path test.
     */
    public boolean matches(DeepLinkHandler link) {
        return link.matchesPath();
    }

    public final void handle() {
        DeepLinkHandler link = createLink();
        // The path is checked for null before matches runs, so overrides can call methods on
        // uri.getPath() directly. createLink runs even when nothing launches. putExtra marks the
        // activity's own intent in place, so the flag stays on that intent afterwards.
        if (uri.getPath() != null && matches(link)) {
            // a terse link comes from a push: its search is parsed as DeepLinkActivity's terse path does
            link.launch(activity, activity.getIntent().putExtra("DeepLinkActivity.EXTRA.FromPushNotification", true));
        }
    }
}
