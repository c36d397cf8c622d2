/*
 * Gson fills the three fields from the id, display_name and normalized keys of an autocomplete
 * reply, and the getters map them onto Locatable and AutoCompleteItem. Two getters serve each of
 * the first two fields: getId and getCityId both return id, and getName and getCode both return
 * displayName. No getter returns normalized; it only travels through the Parcel.
 */
package com.seltedex.android.discover.datatypes.autocomplete;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.discover.autocomplete.AutoCompleteDestinationCreator;
import app.discover.autocomplete2.AutoCompleteItem;
import app.discover.common.Locatable;
import com.seltedex.android.discover.datatypes.DestinationType;

/**
 * City (destination) entry returned by autocomplete, exposed as a Locatable whose city id is the
 * destination id and whose code is its display name.
 */
public class AutoCompleteDestination implements Parcelable, Locatable, AutoCompleteItem {

    @SerializedName("id")
    public String id;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("normalized")
    public String normalized;

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public DestinationType getDestinationType() {
        // Fixed: every instance reports DESTINATION, whatever its data.
        return DestinationType.DESTINATION;
    }

    @Override
    public String getCityId() {
        return id;
    }

    @Override
    public String getCode() {
        return displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(normalized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoCompleteDestination> CREATOR = new AutoCompleteDestinationCreator();

    /**
     * Reads id, displayName and normalized in writeToParcel's order. A new field must be added to
     * both at the same position.
     */
    public AutoCompleteDestination(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        normalized = in.readString();
    }
}
