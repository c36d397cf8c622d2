/*
 * Keeps one shared view of which destinations the user has favorited, merging a store loaded from
 * the server with ids toggled locally during the session. fetchFavorites and refresh send a GET,
 * and FavoriteLoadCallback receives the result along with this cache.
 * setFavoritedWithNotifications logs analytics, updates the local sets at once, and then enqueues
 * a POST or DELETE whose outcome goes to FavoriteUpdateCallback. isFavorited reads the store
 * together with both local sets, so a toggle is visible before the request finishes. getInstance
 * lazily creates the instance that callers share, and the static helpers read or assign its fields
 * from outside.
 */
package com.seltedex.android.discover.caches;

import android.os.Bundle;

import com.android.volley.Request;
import com.seltedex.android.discover.datatypes.DestinationType;

import app.analytics.events.AnalyticsHelper;
import app.api.request.FavoritesRequest;
import app.discover.cache.FavoriteLoadCallback;
import app.discover.cache.FavoriteUpdateCallback;
import app.discover.autocomplete2.AutoCompleteStore;

import java.util.HashSet;

public class FavoritedDestinationCache {

   public FavoritedDestinationCache() {
      favoritedIds = new HashSet<String>();
      store = new AutoCompleteStore();
   }

   /**
    * Reloads favorites with no caller callback, so only FavoriteLoadCallback sees the result.
    */
   public void refresh() {
      fetchFavorites(null);
   }

   /**
    * Ids favorited locally. updateLocalFavorite keeps this set disjoint from unfavoritedIds.
    */
   public HashSet<String> favoritedIds;
   /**
    * Ids unfavorited locally. In isFavorited they override both the store and favoritedIds.
    */
   private final HashSet<String> unfavoritedIds = new HashSet<String>();
   public AutoCompleteStore store;
   public boolean loading = false;

   public static AutoCompleteStore getStore(FavoritedDestinationCache cache) {
      return cache.store;
   }

   public static HashSet getFavoritedIds(FavoritedDestinationCache cache) {
      return cache.favoritedIds;
   }

   /**
    * Returns the store it assigns, so the call can be used as an expression. setLoading does the
    * same with the flag.
    */
   public static AutoCompleteStore setStore(FavoritedDestinationCache cache, AutoCompleteStore store) {
      cache.store = store;
      return store;
   }

   public static boolean setLoading(FavoritedDestinationCache cache, boolean loading) {
      cache.loading = loading;
      return loading;
   }

   /**
    * Creates the instance on the first call and returns that same object afterwards. The field is
    * public, though, so it can be replaced directly.
    */
   public static FavoritedDestinationCache getInstance() {
      if (instance == null) {
         instance = new FavoritedDestinationCache();
      }
      return instance;
   }

   public static FavoritedDestinationCache instance;

   /**
    * A code counts as favorited if either the loaded store or the locally updated id set has it,
    * unless it was locally unfavorited, so a toggle shows before the server answers.
    */
   public boolean isFavorited(String code) {
      // Example: after setFavorited("X", type, false, cb), X sits in unfavoritedIds and this
      // returns false even if the store holds X. Favoriting X again moves it back into
      // favoritedIds.
      return !unfavoritedIds.contains(code) && (store.containsCode(code) || favoritedIds.contains(code));
   }

   public void setFavorited(String destinationId, DestinationType destinationType,
                            boolean favorited, FavoriteCallback cb) {
      // Both statuses are IGNORE, so buildParams adds no notification keys and trackFavoriteEvent
      // logs only the base event.
      setFavoritedWithNotifications(destinationId, destinationType, favorited,
          NotificationStatus.IGNORE, NotificationStatus.IGNORE, cb);
   }

   /**
    * ENABLE and DISABLE send a true or false notification flag. IGNORE, like null, leaves the key
    * out of the request and logs no notification event.
    */
   public enum NotificationStatus {
      ENABLE, DISABLE, IGNORE
   }

   public interface FavoriteCallback {
      void onSuccess();
      void onError();
      void onComplete();
      void onStoreLoaded(AutoCompleteStore store);
   }

   public void setFavoritedWithNotifications(final String destinationId, final DestinationType destinationType,
                                             final boolean favorited, final NotificationStatus email,
                                             final NotificationStatus push, final FavoriteCallback cb) {
      // Analytics and the local update run before the request is enqueued, so the new state shows
      // at once, whatever the server answers.
      trackFavoriteEvent(destinationType, favorited, email, push);
      updateLocalFavorite(destinationId, favorited);
      sendFavoriteRequest(destinationId, destinationType, favorited,
          email, push, cb);
   }

   /**
    * Afterwards isFavorited returns false for every code until the store is loaded again.
    */
   public void clear() {
      favoritedIds.clear();
      unfavoritedIds.clear();
      store.clearAll();
   }

   public void fetchFavorites(final FavoriteCallback cb) {
      // A GET with no params. The loaded data is applied by FavoriteLoadCallback, which gets this
      // cache and the possibly null cb.
      new FavoritesRequest().enqueue(Request.Method.GET, null, null,
          new FavoriteLoadCallback(this, cb), Request.Priority.NORMAL);
   }

   /**
    * Moves the id between the two sets so that it is never in both.
    */
   public final void updateLocalFavorite(String destinationId, boolean favorited) {
      if (favorited) {
         favoritedIds.add(destinationId);
         unfavoritedIds.remove(destinationId);
      } else {
         unfavoritedIds.add(destinationId);
         if (favoritedIds.contains(destinationId)) {
            favoritedIds.remove(destinationId);
         }
      }
   }

   public void sendFavoriteRequest(String code, DestinationType type, boolean favorited,
                                   NotificationStatus emailStatus, NotificationStatus pushStatus,
                                   FavoriteCallback callback) {
      Bundle params = buildParams(code, type, emailStatus, pushStatus);
      // POST adds a favorite and DELETE removes it. The params are the same either way.
      int method = favorited ? Request.Method.POST : Request.Method.DELETE;
      new FavoritesRequest().enqueue(method, params, null,
          new FavoriteUpdateCallback(this, favorited, type, code, callback), Request.Priority.NORMAL);
   }

   /**
    * Example: CITY_CODE with email ENABLE and push IGNORE gives discovery_type "city_code",
    * via_email true, and no via_push key.
    */
   public final Bundle buildParams(String code, DestinationType type, NotificationStatus emailStatus,
                                   NotificationStatus pushStatus) {
      Bundle params = new Bundle();
      params.putString("discovery_id", code);
      params.putString("discovery_type", type.getAlternateType());

      if (emailStatus != null && emailStatus != NotificationStatus.IGNORE) {
         boolean sendEmail = emailStatus == NotificationStatus.ENABLE;
         params.putBoolean("via_email", sendEmail);
      }

      if (pushStatus != null && pushStatus != NotificationStatus.IGNORE) {
         boolean sendPush = pushStatus == NotificationStatus.ENABLE;
         params.putBoolean("via_push", sendPush);
      }

      return params;
   }

   /**
    * Logs one favorited or unfavorited event and up to two notification events. Each is tagged
    * with type.toString(), e.g. "citycode" rather than the alternate "city_code" used in the
    * request.
    */
   public final void trackFavoriteEvent(DestinationType type, boolean favorited, NotificationStatus emailStatus,
                           NotificationStatus pushStatus) {
      AnalyticsHelper.Companion.trackEvent(favorited ? "discover_favorited"
          : "discover_unfavorited", "type", type.toString());
      if (emailStatus != null && emailStatus != NotificationStatus.IGNORE) {
         boolean sendEmail = emailStatus == NotificationStatus.ENABLE;
            AnalyticsHelper
                .Companion
                .trackEvent(sendEmail ? "discover_favorite_email_notification_enabled"
                        : "discover_favorite_email_notification_disabled",
                        "type",
                        type.toString());
      }

      if (pushStatus != null && pushStatus != NotificationStatus.IGNORE) {
         boolean sendPush = pushStatus == NotificationStatus.ENABLE;
         AnalyticsHelper
                 .Companion
                 .trackEvent(sendPush ? "discover_favorite_push_notification_enabled"
                         : "discover_favorite_push_notification_disabled",
                         "type",
                         type.toString());
      }
   }
}
