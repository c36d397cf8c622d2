/*
 * Records one saved itinerary: its iden, the owner id it is stored under, its favorited flag and
 * its own id. Instances are built from a JSON object through fromJson or read back from a Parcel,
 * where the flag travels inside a Bundle between the string fields.
 */
package com.seltedex.android.flights.data.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.itineraries.SavedItineraryCreator;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved itinerary together with its favorited state.
 */
public class SavedItinerary implements Parcelable {

    public SavedItinerary(String itineraryIden, String ownerId, boolean favorited, String itineraryId) {
        this.itineraryIden = itineraryIden;
        this.ownerId = ownerId;
        this.favorited = favorited;
        this.itineraryId = itineraryId;
    }

    /**
     * Reads itin.iden, id and is_favorited from the JSON and takes the owner id from the caller. A
     * missing or mistyped key is recorded through NewRelicHelper and yields null, so callers must
     * handle a null result.
     */
    public static SavedItinerary fromJson(JSONObject json, String ownerId) {
        SavedItinerary itin = null;
        try {
            JSONObject savedItin = json.getJSONObject("itin");
            String identifier = savedItin.getString("iden");
            String ownerId2 = ownerId;
            String id = json.getString("id");
            boolean isFavorited = json.getBoolean("is_favorited");

            itin = new SavedItinerary(identifier, ownerId2, isFavorited, id);

        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }
        return itin;
    }

    public String getIdentifier() {
        return itineraryIden;
    }

    /**
     * The key the saved itineraries are kept under, by itinerary iden: the id of their trip.
     */
    public String getStoreKey() {
        return ownerId;
    }

    public String getId() {
        // Returns the same iden as getIdentifier; the JSON id is kept in itineraryId.
        return itineraryIden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: iden, owner id, the Bundle with the flag,
        // then the itinerary id.
        dest.writeString(itineraryIden);
        dest.writeString(ownerId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFavoritedItin", favorited);
        dest.writeBundle(bundle);
        dest.writeString(itineraryId);
    }

    public static final Parcelable.Creator<SavedItinerary> CREATOR = new SavedItineraryCreator();

    public SavedItinerary(Parcel in) {
        itineraryIden = in.readString();
        ownerId = in.readString();
        Bundle bundle = in.readBundle();
        favorited = bundle.getBoolean("isFavoritedItin");
        itineraryId = in.readString();
    }

    public String itineraryIden;
    public String ownerId;
    public boolean favorited;

    public String itineraryId;
}
