/*
 * Records a failed request's error through NewRelicHelper. It changes no form state and holds no
 * latch, so nothing waits on it.
 */
package app.creditcards.form;

import com.android.volley.VolleyError;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.http.VolleyCallbacks.ErrorListener;

public class PresenterErrorListener implements ErrorListener {
    public final CreditCardFormFragment presenter;

    public PresenterErrorListener(CreditCardFormFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
        }
        NewRelicHelper.Companion.recordException(error);
    }
}
