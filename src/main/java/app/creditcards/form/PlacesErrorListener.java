/*
 * Handles a failed address-prediction request: it records the error and then releases the latch
 * that the suggestion filter thread waits on.
 */
package app.creditcards.form;

import com.android.volley.VolleyError;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.http.VolleyCallbacks.ErrorListener;

import java.util.concurrent.CountDownLatch;

public class PlacesErrorListener implements ErrorListener {
    public final SuggestionAdapter placesAdapter;

    public final CountDownLatch latch;

    public PlacesErrorListener(SuggestionAdapter placesAdapter, CountDownLatch latch) {
        this.placesAdapter = placesAdapter;
        this.latch = latch;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
            }
            NewRelicHelper.Companion.recordException(error);
        } finally {
            // Counting down in finally releases the waiting filter thread even if recording the
            // error throws.
            this.latch.countDown();
        }
    }

}
