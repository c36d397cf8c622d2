/*
 * Spinner listener for one guest slot: it converts the selected position, stores the result in the
 * activity's guest ages array at that slot, then logs an analytics event.
 */
package app.hotels.booking;

import android.view.View;
import android.widget.AdapterView;

import app.analytics.events.AnalyticsHelper;
import app.analytics.events.EventProperties;

import com.seltedex.android.hotels.ui.BookActivity;

public class GuestCountSelectListener implements AdapterView.OnItemSelectedListener{
    public final GuestInfoFragment adapterHost;
    public final BookActivity activity;
    /**
     * Slot in the activity's guest ages array; it must be a valid index of that array.
     */
    public final int guestIndex;

    public GuestCountSelectListener(GuestInfoFragment adapterHost
            , BookActivity activity, int guestIndex) {
        this.adapterHost = adapterHost;
        this.activity = activity;
        this.guestIndex = guestIndex;
    }

    // The first entry maps to 99, every other entry to its index minus one
    public final int toGuestCount(int index) {
        if (index == 0) {
            return 99;
        } else {
            return index - 1;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long selectedId) {
        // Position 0 stores 99 and position 4 stores 3; every selection also sends the event.
        this.activity.getGuestAges()[guestIndex] = toGuestCount(selectedPosition);
        AnalyticsHelper.Companion.trackEvent("hotels_otherguestedited",(EventProperties)null);
    }

    /**
     * Clearing the selection keeps the last stored value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
