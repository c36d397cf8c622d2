/*
 * Home-screen widget provider offering flight and hotel search buttons and a list of recent
 * searches. On each update it reloads the shared recentSearches list from the stored trips
 * response, drops the entries for which isAtLeastADayAgo is true, and rebuilds the widget views.
 * It then points the list at SeltedexRemoteViewsService and routes list item taps back to this
 * provider as a broadcast. onReceive handles that broadcast by launching the Intent carried in the
 * item extra, but only when it resolves to an activity in this app's package.
 */
package com.seltedex.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.RemoteViews;

import com.seltedex.android.R;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.search.ui.IntegratedSearchActivity;
import com.seltedex.android.service.TripsJobService;

import app.util.RecentSearchStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public final class SeltedexWidgetProvider extends AppWidgetProvider {

  public static final Companion companion = new Companion();
  /**
   * A single static list, refilled on each update and read through the Companion getters; the
   * initial capacity of 5 does not cap its size.
   */
  public static final ArrayList<RecentSearch> recentSearches =
          (ArrayList<RecentSearch>) (new ArrayList(5));
  public static String toastAction = "com.seltedex.android.widget.TOAST_ACTION";
  public static String extraItemKey = "com.seltedex.android.widget.EXTRA_ITEM";

  public static final class Companion {
    public final String getExtraItemKey() {
      return SeltedexWidgetProvider.getExtraItemKey();
    }

    public final ArrayList<RecentSearch> getRecentSearches() {
      return SeltedexWidgetProvider.getRecentSearches();
    }
  }

  @Override
  public void onReceive(final Context context, Intent intent) {
    // Objects.equals avoids a NullPointerException when the intent has no action.
    if (Objects.equals(intent.getAction(), toastAction)) {
      Parcelable recentSearchT = intent.getParcelableExtra(extraItemKey);
      if (recentSearchT instanceof Intent) {
        Intent extraIntent = (Intent) recentSearchT;
        // Clearing the selector and then setting the resolved component makes the launch go to the
        // activity that passed the package check below.
        extraIntent.setSelector(null);
        ComponentName target = extraIntent.resolveActivity(context.getPackageManager());
        if (target != null && context.getPackageName().equals(target.getPackageName())) {
          extraIntent.setComponent(target);
          // NEW_TASK is needed to start an activity from a receiver context, and setFlags replaces
          // any flags the extra carried.
          extraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(extraIntent);
        }
      }
    }

    // super.onReceive runs for every intent, so the standard widget broadcasts still reach
    // onUpdate.
    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    int[] ids = appWidgetIds;
    int count = appWidgetIds.length;

    RemoteViews view;
    for (int index = 0; index < count; ++index) {
      int id = ids[index];
      // The refresh sits inside the loop, so with three widget ids the store is read and filtered
      // three times.
      this.refreshRecentSearches();
      view = new RemoteViews(context.getPackageName(), R.layout.widget_seltedex_app);
      Intent flightSearchIntent = IntegratedSearchActivity.Companion.createIntent(context,
              IntegratedSearchActivity.SEARCH_TYPE.FLIGHT);
      // The request code comes from the intent's hashCode, and FLAG_UPDATE_CURRENT replaces the
      // extras of any matching existing PendingIntent.
      view.setOnClickPendingIntent(R.id.widget_flight_search,
              PendingIntent.getActivity(context, flightSearchIntent.hashCode(),
                      flightSearchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

      Intent hotelSearchIntent = IntegratedSearchActivity.Companion.createIntent(context,
              IntegratedSearchActivity.SEARCH_TYPE.HOTEL);
      view.setOnClickPendingIntent(R.id.widget_hotel_search,
              PendingIntent.getActivity(context, hotelSearchIntent.hashCode(),
                      hotelSearchIntent, PendingIntent.FLAG_UPDATE_CURRENT));

      view.setRemoteAdapter(R.id.widget_list_view,
              new Intent(context, SeltedexRemoteViewsService.class));

      Intent intent = new Intent(context, SeltedexWidgetProvider.class);
      intent.setAction(toastAction);
      PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);

      // Each list item's fill-in intent is merged into this template, so item taps arrive at
      // onReceive with toastAction set.
      view.setPendingIntentTemplate(R.id.widget_list_view, toastPendingIntent);

      // The label is hidden when no search remains after the filter.
      if (recentSearches.isEmpty()) {
        view.setViewVisibility(R.id.widget_recent_searches_label, View.GONE);
      } else {
        view.setViewVisibility(R.id.widget_recent_searches_label, View.VISIBLE);
      }

      appWidgetManager.updateAppWidget(id, view);
      // This makes the list reload its data from the factory; updateAppWidget alone does not
      // refresh collection contents.
      appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.widget_list_view);
    }

    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  // Collects the searches made less than a day ago.
  public final void collectRecentSearches(ArrayList<RecentSearch> recentSearches) {
    Collection<RecentSearch> recentOnes = new ArrayList<RecentSearch>();
    Iterator<RecentSearch> iterator = recentSearches.iterator();

    while (iterator.hasNext()) {
      RecentSearch rs = iterator.next();
      if (!rs.isAtLeastADayAgo()) {
        recentOnes.add(rs);
      }
    }
    // retainAll removes entries from the passed list in place and keeps their order; for [a, b, c]
    // where only b is at least a day old, the list becomes [a, c].
    recentSearches.retainAll(recentOnes);
  }

  public final void refreshRecentSearches() {
    TripsJobService tripsJobService = new TripsJobService();
    // The list is cleared first so it holds only what this parse and filter produce.
    recentSearches.clear();
    tripsJobService.parseRecentSearches(RecentSearchStore.loadTripsResponse(), recentSearches, null);
    this.collectRecentSearches(recentSearches);
  }

  public static final String getExtraItemKey() {
    return extraItemKey;
  }

  /**
   * Returns the shared list itself, not a copy, so callers see later refreshes.
   */
  public static final ArrayList getRecentSearches() {
    return recentSearches;
  }

}
