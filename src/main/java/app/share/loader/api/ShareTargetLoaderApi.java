/*
 * Contract for the share-target loader: the prefix, URL and intent setters are read by load(),
 * whose results reach callbacks registered through loadApps and loadActivities.
 */
package app.share.loader.api;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.discover.presenter.LifecycleView;
import app.discover.common.callback.ValueConsumer;

import java.util.List;

public interface ShareTargetLoaderApi extends LifecycleView {

    void setPrefix(String prefix);

    void setUrl(String url);

    void setIntent(Intent intent);

    void load();

    void loadApps(ValueConsumer<List<ResolveInfo>> callback);

    void loadActivities(ValueConsumer<List<ResolveInfo>> callback);

    Intent getIntent();
}
