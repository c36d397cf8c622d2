/*
 * Shows one URL in a CacheWebView, with an optional title and user agent, all read from intent
 * extras in onCreate. Launcher.launch builds that intent with the default user agent and starts
 * it, using the static key getters so both sides use the same keys. Back presses step back through
 * the page history before they leave the activity. Views come from a lazily built id-to-View map.
 */
package com.seltedex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;

import app.ViewIds;

import java.util.HashMap;

public final class CacheWebViewActivity extends BaseActivity {

    /**
     * These keys are public and non-final, so reassigning one changes both what Launcher writes
     * and what onCreate reads.
     */
    public static String EXTRA_URL = "extra_url";
    public static String EXTRA_TITLE = "extra_title";
    public static String EXTRA_USER_AGENT = "extra_user_agent";
    public static String defaultUserAgent = "SeltedexAndroid";
    public HashMap $_$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_webview);
        setupActionBar();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Each extra is optional. A missing URL leaves the web view unloaded, a missing title
        // keeps the default title and a missing user agent keeps the view's own.
        if (extras != null) {
            String url = extras.getString(EXTRA_URL);
            if (url != null) {
                ((CacheWebView) _$_findCachedViewById(ViewIds.cacheWebView)).loadUrl(url);
            }

            String title = extras.getString(EXTRA_TITLE);
            if (title != null) {
                setTitle(title);
            }

            String userAgent = extras.getString(EXTRA_USER_AGENT);
            if (userAgent != null) {
                ((CacheWebView) _$_findCachedViewById(ViewIds.cacheWebView)).setUserAgent(userAgent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // If the web view cannot be found, back handling falls through to the default.
        if ((CacheWebView) _$_findCachedViewById(ViewIds.cacheWebView) == null) {
            super.onBackPressed();
        } else if (((CacheWebView) _$_findCachedViewById(ViewIds.cacheWebView)).canGoBack()) {
            ((CacheWebView) _$_findCachedViewById(ViewIds.cacheWebView)).goBack();
        } else {
            // Reached when the page has no history left, so back closes the activity.
            super.onBackPressed();
        }

    }

    /**
     * Calls findViewById on the first request for an id and caches the result. A stored null reads
     * back as null, so the search repeats on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if(this.$_$_findViewCache == null) {
            this.$_$_findViewCache = new HashMap();
        }

        View view = (View)this.$_$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.$_$_findViewCache.put(viewId, view);
        }

        return view;
    }


    /**
     * Stateless helper, reached through the static launcher field.
     */
    public static final class Launcher {
        public final void launch(Context context, String url, String activityTitle) {
            Intent intent = new Intent(context, CacheWebViewActivity.class);
            intent.putExtra(CacheWebViewActivity.launcher.getExtraUrlKey(), url);
            intent.putExtra(CacheWebViewActivity.launcher.getExtraTitleKey(), activityTitle);
            // launch always passes the default user agent; it has no parameter for another.
            intent.putExtra(CacheWebViewActivity.launcher.getExtraUserAgentKey(), getDefaultUserAgent());
            // The new-task flag lets launch work from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("activity_show_enter_animation", true);
            if (context != null) {
                context.startActivity(intent);
            }

        }

        public final String getExtraUrlKey() {
            return CacheWebViewActivity.getExtraUrlKey();
        }

        public final String getExtraTitleKey() {
            return CacheWebViewActivity.getExtraTitleKey();
        }

        public final String getExtraUserAgentKey() {
            return CacheWebViewActivity.getExtraUserAgentKey();
        }

        public final String getDefaultUserAgent() {
            return CacheWebViewActivity.getDefaultUserAgent();
        }
    }

    public static final String getExtraTitleKey() {
        return CacheWebViewActivity.EXTRA_TITLE;
    }

    public static final String getDefaultUserAgent() {
        return CacheWebViewActivity.defaultUserAgent;
    }

    public static final String getExtraUserAgentKey() {
        return CacheWebViewActivity.EXTRA_USER_AGENT;
    }

    public static final String getExtraUrlKey() {
        return CacheWebViewActivity.EXTRA_URL;
    }

    /**
     * Created when the class initializes, so callers use CacheWebViewActivity.launcher.launch.
     */
    public static final CacheWebViewActivity.Launcher launcher = new CacheWebViewActivity.Launcher();
}
