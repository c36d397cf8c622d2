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

/**
 * Parses the trips response, rebuilds the trip list and recent-search caches, and reports status
 * through the receiver and dashboard state.
 */
public class TripsResponseListener implements Response.Listener<JSONObject> {
    public final Intent intent;
    public final ResultReceiver receiver;
    public final TripsJobService service;

    @Override
    public void onResponse(JSONObject jSONObject) {
        try {
            ArrayList arrayList = new ArrayList();
            ArrayList<SavedHotel> arrayList2 = new ArrayList<>();
            JSONArray jSONArray = jSONObject.getJSONArray("trips");
            // Existing trips and recent-search cache are cleared before parsing, so a partial
            // parse leaves them incomplete rather than stale.
            TripsJobService.setTrips(new ArrayList());
            RecentSearchCache.clear();
            RecentSearchStore.saveTripsResponse(jSONArray);
            TripsJobService.parseSavedHotels(arrayList2, jSONArray);
            // An empty trips array still ends with status 102 and empty lists.
            for (int i = 0; i < jSONArray.length(); i++) {
                ArrayList<RecentSearch> arrayList3 = new ArrayList<>();
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                String string = jSONObject2.getString("id");
                String string2 = jSONObject2.getString("name");
                Trip trip = new Trip(string, string2);
                TripsJobService.getTrips().add(trip);
                // Compared as text so both a JSON boolean and the string "true" count; a missing
                // key throws and ends in status 101.
                if (jSONObject2.get("is_default").toString().equals("true")) {
                    TripsJobService.setDefaultTrip(trip);
                    SharedPreferences.Editor edit = SeltedexApplication.getPrefs().edit();
                    edit.putString(TripsJobService.getDefaultTripIdKey(), trip.getTripId());
                    edit.putString(TripsJobService.getDefaultTripNameKey(), trip.getTripName());
                    // The default trip id and name are persisted so they survive restarts; if
                    // several trips are default, the last one wins.
                    edit.apply();
                    Bundle bundle = new Bundle();
                    // The original intent is passed back so the deeplink or push notification can
                    // resume once a default trip exists.
                    bundle.putParcelable("deeplink_or_pn_intent", this.intent);
                    this.receiver.send(104, bundle);
                    DashboardStateHolder.INSTANCE.setTripsStatus(104);
                }
                this.service.parseRecentSearch(jSONObject2, arrayList3, trip);
                this.service.saveItineraries(string, this.service.parseSavedItineraries(jSONObject2, string));
                this.service.cacheFavoriteHotels(string, this.service.parseFavoriteHotelIds(jSONObject2));
                // Only trips with recent searches are stored and added to the combined list.
                if (arrayList3.size() > 0) {
                    this.service.saveRecentSearches(string, arrayList3);
                    arrayList.addAll(arrayList3);
                }
            }
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList(TripsJobService.recentSearchesExtraKey, arrayList);
            bundle2.putParcelableArrayList(TripsJobService.savedHotelsKey, arrayList2);
            DashboardStateHolder.INSTANCE.setRecentSearches(arrayList);
            DashboardStateHolder.INSTANCE.setSavedHotels(arrayList2);
            // 102 is sent only after every trip parsed; any JSONException skips it and sends 101
            // instead.
            DashboardStateHolder.INSTANCE.setTripsStatus(102);
            this.receiver.send(102, bundle2);
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordJsonException(e.getMessage(), "/api/trips/v1?include_car=true");
            NewRelicHelper.Companion.recordException(e);
            // On failure the receiver and dashboard both get 101 with an empty bundle.
            this.receiver.send(101, Bundle.EMPTY);
            DashboardStateHolder.INSTANCE.setTripsStatus(101);
        }
    }

    public TripsResponseListener(TripsJobService tripsJobService, Intent intent, ResultReceiver resultReceiver) {
        this.service = tripsJobService;
        this.intent = intent;
        this.receiver = resultReceiver;
    }
}
