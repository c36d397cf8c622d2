/*
 * Supplies the widget list's adapter: every request, whatever its intent, gets a new
 * RecentSearchesWidgetFactory built on the application context.
 */
package com.seltedex.android.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import f.e.a.widget.RecentSearchesWidgetFactory;

public class SeltedexRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new RecentSearchesWidgetFactory(getApplicationContext());
    }
}
