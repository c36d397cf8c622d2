/*
 * Finds the apps that can receive a plain-text share and publishes them to subscribers. Callers
 * set the prefix, URL or intent, subscribe through loadApps or loadActivities, and then call load.
 * load can hand the text to UrlShortener, then builds or reuses the share intent, queries
 * PackageManager and pushes the results into two observable values. When the shortener reports
 * back through onIntentReady, its intent replaces the stored one.
 */
package app.share.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.seltedex.android.sharing.util.NativeSharingHelper;

import app.discover.airports.BaseViewModel;
import app.share.loader.api.ShareTargetLoaderApi;
import app.util.Logger;
import app.util.UrlShortener;
import app.discover.common.callback.ValueConsumer;
import app.discover.common.observable.ObservableValue;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetLoader extends BaseViewModel implements ShareTargetLoaderApi, UrlShortener.ShareCallback {

    public ObservableValue<List<ResolveInfo>> appsResults = new ObservableValue<>(new ArrayList<>());
    public ObservableValue<List<ResolveInfo>> activitiesResults = new ObservableValue<>(new ArrayList<>());
    public String prefix;
    public String url;
    public boolean addPrefix = false;
    public UrlShortener sharer;
    public Intent intent;
    public Context context;
    public NativeSharingHelper nativeSharingHelper;

    public ShareTargetLoader(Context context, boolean addPrefix) {
        this.context = context;
        this.addPrefix = addPrefix;

        // At construction prefix has not been assigned yet, so the shortener receives null here;
        // applyPrefixAndUrl later passes the text through setShareText.
        sharer = new UrlShortener(context, prefix, this);
        nativeSharingHelper = new NativeSharingHelper();
    }

    @Override
    public void loadApps(ValueConsumer<List<ResolveInfo>> callback) {
        // The loader itself is the subscription owner; the adapter reads appsResults at call time
        // rather than capturing a list now.
        appsResults.subscribe(this, new AppsCallbackAdapter(this, callback));
    }

    public final Intent buildIntent() {
        // A caller-supplied intent is reused and modified in place; a new ACTION_SEND intent is
        // created only when none is set.
        Intent shareIntent = this.intent == null ? new Intent(Intent.ACTION_SEND) : this.intent;
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, prefix + " " + url);
        return shareIntent;
    }

    public final void applyPrefixAndUrl(String prefix, String url) {
        sharer.setShareText(prefix);
        sharer.execute(url);
    }

    public final void publishResults(List<ResolveInfo> results) {
        List<ResolveInfo> activities = new ArrayList<>();
        // activities starts empty and is filled by the helper from results; both lists are then
        // published, apps first.
        nativeSharingHelper.sortShareTargets(results, activities, context);
        appsResults.setValue(results);
        activitiesResults.setValue(activities);
    }

    @Override
    public Intent getIntent() {
        return this.intent;
    }

    @Override
    public void load() {
        if (addPrefix) {
            applyPrefixAndUrl(prefix, url);
        }
        // An intent that already carries EXTRA_TEXT, such as one delivered through onIntentReady,
        // is kept as is rather than rebuilt.
        if (this.intent == null || !this.intent.hasExtra(Intent.EXTRA_TEXT)) {
            this.intent = buildIntent();
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> results = pm.queryIntentActivities(this.intent, 0);

        publishResults(results);
    }

    @Override
    public void loadActivities(ValueConsumer<List<ResolveInfo>> callback) {
        activitiesResults.subscribe(this, new ActivitiesCallbackAdapter(this, callback));
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onIntentReady(Intent intent) {
        Logger.log("Was: " + url + " now: " + intent.getStringExtra(Intent.EXTRA_TEXT));
        setIntent(intent);
    }
}
