/*
 * Records each Volley error it receives through NewRelicHelper; the dialog is not updated, so its
 * current state stays as it was.
 */
package app.hotels.booking;

import com.android.volley.VolleyError;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.http.VolleyCallbacks;

public class VolleyErrorLogger implements VolleyCallbacks.ErrorListener {

    public final HotelFilterDialog fragment;

    public VolleyErrorLogger(final HotelFilterDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        NewRelicHelper.Companion.recordException(error);
    }
}
