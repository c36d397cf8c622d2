/*
 * Logs an app-indexing analytics event when the indexing call reports success; a failed status is
 * ignored and nothing is retried.
 */
package app.hotels.booking;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.seltedex.android.hotels.ui.HotelResultsFragment;

import app.analytics.events.AnalyticsHelper;

public class IndexingResultCallback implements ResultCallback<Status> {

    public final HotelResultsFragment fragment;
    /**
     * Stored at construction and sent as the "where" property of the event.
     */
    public final String searchLocation;

    public IndexingResultCallback(final HotelResultsFragment fragment,
                                  final String searchLocation) {
        this.fragment = fragment;
        this.searchLocation = searchLocation;
    }

    @Override
    public void onResult(final Status status) {
        if (status.isSuccess()) {
            AnalyticsHelper.Companion.trackEvent(
                    "app_indexing_hotel_results", "where",
                    searchLocation);
        }
    }
}
