/*
 * Rebuilds SavedItinerary objects from a Parcel via the model's parcel constructor, and creates
 * SavedItinerary arrays of a requested size when the platform unpacks parcelled data.
 */
package app.cache.itineraries;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltedex.android.flights.data.models.SavedItinerary;

public final class SavedItineraryCreator implements Parcelable.Creator<SavedItinerary> {
    @Override // android.os.Parcelable.Creator
    public SavedItinerary createFromParcel(Parcel parcel) {
        return new SavedItinerary(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public SavedItinerary[] newArray(int size) {
        return new SavedItinerary[size];
    }
}
