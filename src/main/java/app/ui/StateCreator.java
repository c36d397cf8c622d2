package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import zendesk.commonui.AlmostRealProgressBar;

/**
 * Creates {@link AlmostRealProgressBar.State} from a {@link Parcel}
 */
public final class StateCreator implements Parcelable.Creator<AlmostRealProgressBar.State> {
    /**
     * Creates a {@link AlmostRealProgressBar.State} object from the passed in {@link Parcel}
     *
     * @param in {@link Parcel} instance to create a {@link AlmostRealProgressBar.State} object from
     * @return {@link AlmostRealProgressBar.State} object from the passed in {@link Parcel}
     */
    @Override
    public AlmostRealProgressBar.State createFromParcel(Parcel in) {
        // The parcel must already be positioned at the start of a State written by its
        // writeToParcel; reading order has to match writing order.
        return new AlmostRealProgressBar.State(in);
    }

    /**
     * Creates an array of {@link AlmostRealProgressBar.State} of the specified {@code size}
     *
     * @param size number of {@link AlmostRealProgressBar.State} objects to create
     * @return array of {@link AlmostRealProgressBar.State} of the specified {@code size}
     */
    @Override
    public AlmostRealProgressBar.State[] newArray(int size) {
        // Returns an array of nulls; the platform fills the slots itself.
        return new AlmostRealProgressBar.State[size];
    }
}
