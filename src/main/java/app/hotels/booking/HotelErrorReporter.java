/*
 * Volley error listener that records each failed response's error with the metrics helper and does
 * nothing else, so the results fragment gets no error callback from it.
 */
package app.hotels.booking;

import com.android.volley.VolleyError;
import com.seltedex.android.hotels.ui.HotelResultsFragment;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.http.VolleyCallbacks;

public class HotelErrorReporter implements VolleyCallbacks.ErrorListener {
    public final HotelResultsFragment fragment;

    public HotelErrorReporter(final HotelResultsFragment hrf) {
        fragment = hrf;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NewRelicHelper.Companion.recordException(error);
    }
}
