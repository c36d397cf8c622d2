/*
 * Parses an address-autocomplete response into suggestions and appends them to a list shared with
 * the filter thread. It then releases the latch that thread waits on.
 */
package app.creditcards.form;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import app.net.http.VolleyCallbacks.ParsedResultCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class PredictionsListener implements ParsedResultCallback<JSONObject> {
    public final List<SuggestionAdapter.Suggestion> predictions;

    public final CountDownLatch latch;

    public final SuggestionAdapter placesAdapter;

    public PredictionsListener(SuggestionAdapter placesAdapter, List<SuggestionAdapter.Suggestion> predictions,
            CountDownLatch latch) {
        this.placesAdapter = placesAdapter;
        this.predictions = predictions;
        this.latch = latch;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Each prediction needs string description and place_id values and a terms array. For
            // example, one with description "12 Main St, Springfield" becomes a suggestion shown
            // with that text. A missing key or wrong type ends parsing but keeps the suggestions
            // already added.
            JSONArray predictions = response.getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                JSONObject jsonResponse = predictions.getJSONObject(i);
                String description = (String) jsonResponse.get("description");
                String placeId = (String) jsonResponse.get("place_id");
                this.predictions.add(new SuggestionAdapter.Suggestion(placeId, description,
                        predictions.getJSONObject(i).getJSONArray("terms")));
            }
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        } finally {
            // Counting down in finally releases the waiting filter even when parsing fails.
            this.latch.countDown();
        }
    }

}
