/*
 * Parses an autocomplete response for AddressAdapter. Each entry of the "predictions" array
 * becomes a SuggestionAdapter.Suggestion, built from the structured-formatting main and secondary
 * text and the entry's "description", and is appended to the shared results list. The latch is
 * counted down exactly once per response, so a thread waiting on it resumes after parsing ends.
 */
package app.util;

import com.seltedex.android.metrics.newrelic.NewRelicHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import app.creditcards.form.SuggestionAdapter;

public class PredictionListener implements
       app.net.http.VolleyCallbacks.ParsedResultCallback<JSONObject> {

    public final AddressAdapter owner;
    public final List results;
    public final CountDownLatch latch;

    public PredictionListener(AddressAdapter owner, List results,
            CountDownLatch latch) {
      this.owner = owner;
      this.results = results;
      this.latch = latch;
    }

    @Override
    public void onSuccess(JSONObject response) {
      try {
        // A missing array or a malformed entry stops the loop. Suggestions added before that point
        // stay in results, and the exception is recorded with New Relic.
        JSONArray predictions = response.getJSONArray("predictions");
        for (int i = 0; i < predictions.length(); i++) {
          JSONObject prediction = predictions.getJSONObject(i);

          String placeId = prediction.getString("description");

          // The key names come from the owning adapter's fields, so the adapter and this parser
          // use the same names.
          JSONObject structFormat = prediction.getJSONObject(owner.structuredFormattingKey);
          String mainText = structFormat.getString(owner.mainTextKey);
          String secondaryText = structFormat.getString(owner.secondaryTextKey);

          SuggestionAdapter.Suggestion suggestion = new SuggestionAdapter.Suggestion(mainText, secondaryText, placeId);
          results.add(suggestion);
        }
      } catch (Exception e) {
        NewRelicHelper.Companion.recordException(e);
      } finally {
        // Placed in finally so the waiting thread is released even when parsing fails.
        latch.countDown();
      }

    }
}
