/*
 * Parses the trips JSON response and rebuilds shared trip state in TripsJobService,
 * RecentSearchCache and RecentSearchStore. For each trip it records the default trip, recent
 * searches, itineraries and favorite hotels. It then publishes the collected searches and saved
 * hotels to DashboardStateHolder and the result receiver. Results are reported with status codes:
 * 104 per default trip, 102 on success and 101 on a JSON failure.
 */
package app.net.trips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.cache.RecentSearchCache;
import app.home.dashboard.DashboardStateHolder;
import app.util.RecentSearchStore;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.Trip;
import com.seltedex.android.history.RecentSearch;
import com.seltedex.android.hotels.data.SavedHotel;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.service.TripsJobService;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripsResponseListener implements Response.Listener<JSONObject> {
    public final Intent intent;
    public final ResultReceiver receiver;
    public final TripsJobService service;

    @Override
    public void onResponse(JSONObject response) {
        try {
            ArrayList recentSearches = new ArrayList();
            ArrayList<SavedHotel> savedHotels = new ArrayList<>();
            JSONArray trips = response.getJSONArray("trips");
            // Resets the trip list and search cache before parsing, so trips from an earlier
            // response do not remain. Saved hotels are parsed once across the whole array.
            TripsJobService.setTrips(new ArrayList());
            RecentSearchCache.clear();
            RecentSearchStore.saveTripsResponse(trips);
            TripsJobService.parseSavedHotels(savedHotels, trips);
            for (int i = 0; i < trips.length(); i++) {
                ArrayList<RecentSearch> tripSearches = new ArrayList<>();
                JSONObject tripJson = trips.getJSONObject(i);
                // A missing id, name or is_default throws JSONException, which skips straight to
                // the 101 path. Trips added before the failing entry stay in the shared list.
                String tripId = tripJson.getString("id");
                String tripName = tripJson.getString("name");
                Trip trip = new Trip(tripId, tripName);
                TripsJobService.getTrips().add(trip);
                // toString accepts both a JSON boolean true and the string "true". If several
                // trips are marked default, each one sends 104, and the last one wins in prefs.
                if (tripJson.get("is_default").toString().equals("true")) {
                    TripsJobService.setDefaultTrip(trip);
                    SharedPreferences.Editor edit = SeltedexApplication.getPrefs().edit();
                    edit.putString(TripsJobService.getDefaultTripIdKey(), trip.getTripId());
                    edit.putString(TripsJobService.getDefaultTripNameKey(), trip.getTripName());
                    // apply writes the default trip id and name asynchronously. The triggering
                    // intent is forwarded in the 104 bundle.
                    edit.apply();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("deeplink_or_pn_intent", this.intent);
                    this.receiver.send(104, bundle);
                    DashboardStateHolder.INSTANCE.setTripsStatus(104);
                }
                this.service.parseRecentSearch(tripJson, tripSearches, trip);
                this.service.saveItineraries(tripId, this.service.parseSavedItineraries(tripJson, tripId));
                this.service.cacheFavoriteHotels(tripId, this.service.parseFavoriteHotelIds(tripJson));
                // Only trips with at least one recent search are saved and added to the combined
                // list.
                if (tripSearches.size() > 0) {
                    this.service.saveRecentSearches(tripId, tripSearches);
                    recentSearches.addAll(tripSearches);
                }
            }
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList(TripsJobService.recentSearchesExtraKey, recentSearches);
            bundle2.putParcelableArrayList(TripsJobService.savedHotelsKey, savedHotels);
            // The dashboard holder is updated before the receiver gets 102, so a listener reading
            // the holder sees the new data.
            DashboardStateHolder.INSTANCE.setRecentSearches(recentSearches);
            DashboardStateHolder.INSTANCE.setSavedHotels(savedHotels);
            DashboardStateHolder.INSTANCE.setTripsStatus(102);
            this.receiver.send(102, bundle2);
        } catch (JSONException e) {
            // The endpoint path is attached to the JSON error for metrics.
            NewRelicHelper.Companion.recordJsonException(e.getMessage(), "/api/trips/v1?include_car=true");
            NewRelicHelper.Companion.recordException(e);
            this.receiver.send(101, Bundle.EMPTY);
            DashboardStateHolder.INSTANCE.setTripsStatus(101);
        }
    }

    public TripsResponseListener(TripsJobService service, Intent intent, ResultReceiver receiver) {
        this.service = service;
        this.intent = intent;
        this.receiver = receiver;
    }
}
