package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import zendesk.commonui.AlmostRealProgressBar;

/**
 * Creates {@link AlmostRealProgressBar.Step} from a {@link Parcel}
 */
public final class StepCreator implements Parcelable.Creator<AlmostRealProgressBar.Step> {
    /**
     * Creates a {@link AlmostRealProgressBar.Step} object from the passed in {@link Parcel}
     *
     * @param in {@link Parcel} instance to create a {@link AlmostRealProgressBar.Step} object from
     * @return {@link AlmostRealProgressBar.Step} object from the passed in {@link Parcel}
     */
    @Override
    public AlmostRealProgressBar.Step createFromParcel(final Parcel in) {
        // Reads fields in the same order the Step wrote them, so the two must change together.
        return new AlmostRealProgressBar.Step(in);
    }

    /**
     * Creates an array of {@link AlmostRealProgressBar.Step} of the specified {@code size}
     *
     * @param size number of {@link AlmostRealProgressBar.Step} objects to create
     * @return array of {@link AlmostRealProgressBar.Step} of the specified {@code size}
     */
    @Override
    public AlmostRealProgressBar.Step[] newArray(final int size) {
        // Returns an array of nulls; the platform fills the slots itself.
        return new AlmostRealProgressBar.Step[size];
    }
}
