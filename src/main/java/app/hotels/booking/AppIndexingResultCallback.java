/*
 * Logs an analytics event for one hotel once the app-indexing call reports its status, using the
 * hotel id captured at construction.
 */
package app.hotels.booking;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.seltedex.android.hotels.ui.HotelInfoActivity;

import app.analytics.events.AnalyticsHelper;

/**
 * Tracks an app-indexing event for the hotel when the indexing call succeeds.
 */
public class AppIndexingResultCallback implements ResultCallback<Status> {

    public final HotelInfoActivity activity;
    public final String hotelId;

    public AppIndexingResultCallback(HotelInfoActivity activity, String hotelId) {
        this.activity = activity;
        this.hotelId = hotelId;
    }

    @Override
    public void onResult(Status status) {
        // A failed status is dropped without any event, so only successful indexing calls are
        // counted.
        if (status.isSuccess()) {
            AnalyticsHelper.Companion.trackEvent("app_indexing_hotel_info", "hotel_id", hotelId);
        }
    }
}
