/*
 * Supplies US address suggestions to an autocomplete field from the Places autocomplete web
 * service, and offers the place-details lookup used once a suggestion is chosen. Its filter runs
 * on the filter's background thread and sends a request through the application's request queue.
 * It then blocks on a latch of count one until PredictionsListener or PlacesErrorListener counts
 * it down, so the results it returns are whatever those listeners put in the shared list.
 * Subclasses can watch queries through onQueryChanged and change the request filters through
 * addRequestParams.
 */
package app.creditcards.form;

import android.content.Context;
import android.widget.Filter;

import org.apache.http.message.BasicNameValuePair;

import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.seltedex.android.ui.AutoCompleteAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import app.net.http.VolleyCallbacks.ErrorListener;
import app.net.http.VolleyCallbacks.ParsedResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionAdapter extends AutoCompleteAdapter<SuggestionAdapter.Suggestion> {

    private class PlacesFilter extends SuggestionFilter {
        public long lastQueryTime = 0;

        public final long minQueryIntervalNanos = 2000000000; // 2 secs.

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            // Called before the empty check, so the hook also sees cleared input.
            SuggestionAdapter.this.onQueryChanged(constraint);

            Filter.FilterResults filterResults = new Filter.FilterResults();

            // Synchronized because the listener fills it on another thread while this thread reads
            // it after the wait.
            final List<Suggestion> predictions = Collections.synchronizedList(new ArrayList());

            // Null or empty input returns zero results without sending any request.
            if (constraint == null || constraint.length() == 0) {
                filterResults.count = 0;
                filterResults.values = predictions;
                return filterResults;
            }

            String input = constraint.toString();

            CountDownLatch latch = new CountDownLatch(1);

            List<NameValuePair> requestParams = new LinkedList<NameValuePair>();

            requestParams.add(new BasicNameValuePair("key", apiKey()));
            requestParams.add(new BasicNameValuePair("input", input));

            // The final query holds key, input, types=geocode and the US components filter, each
            // as name=value, joined with &.
            SuggestionAdapter.this.addRequestParams(requestParams);

            String params = URLEncodedUtils.format(requestParams, "UTF-8");

            long now = System.nanoTime();

            // A request is sent only when more than minQueryIntervalNanos has passed since
            // lastQueryTime; with a gap of 1,500,000,000 ns no request is made and zero results
            // are returned.
            if (now - this.lastQueryTime > this.minQueryIntervalNanos) {
                fetchPredictions(params, predictionsListener(predictions, latch),
                        errorListener(latch));
                try {
                    // Blocks until a listener counts down, which relies on performFiltering
                    // running off the main thread. If the wait is interrupted, the interrupt is
                    // recorded and whatever suggestions have arrived are returned.
                    latch.await();
                } catch (InterruptedException e) {
                    NewRelicHelper.Companion.recordException(e);
                }
            }
            // count is read from the list after the wait, so it matches values at this moment.
            filterResults.values = predictions;
            filterResults.count = predictions.size();

            return filterResults;
        }
    }

    public static class Suggestion extends AutoCompleteAdapter.Suggestion {
        public String description;

        public String displayText;

        public String placeId;

        public String secondaryText;

        public final JSONArray terms;

        /**
         * Built from an autocomplete prediction: the description is both the shown text and the
         * full text, with no secondary line. The place id and terms are kept for the details
         * lookup and the spinner matching.
         */
        public Suggestion(String placeId, String description, JSONArray terms) {
            super(description);
            this.placeId = placeId;
            this.terms = terms;
            this.description = description;
            this.displayText = description;
            this.secondaryText = "";
        }

        /**
         * Built for display only: the second argument becomes the secondary text, not a place id,
         * so placeId and terms stay null and fullInfo becomes the description.
         */
        public Suggestion(String description, String placeId, String fullInfo) {
            this.displayText = description;
            this.secondaryText = placeId;
            this.placeId = null;
            this.terms = null;
            this.description = fullInfo;
        }
    }

    public final Context context2;

    public final String predictionsKey = "predictions";

    public final String descriptionKey = "description";

    public final String placeIdKey = "place_id";

    public final String termsKey = "terms";

    public final String geocodeKey = "geocode";

    public final String typesKey = "types";

    public final String componentsKey = "components";

    public final String countryFilter = "country:us";

    /**
     * Appends the encoded parameters to the URL after a question mark and sends a body-less,
     * low-priority request through the application's cacheManager queue.
     */
    public static void enqueueRequest(String url, String params, com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        SeltedexApplication.cacheManager.add(new PlacesJsonRequest(url + "?" + params, null, listener, errorListener));
    }

    public static void fetchPlaceDetails(String opt, com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        enqueueRequest("https://maps.googleapis.com/maps/api/place/details/json", opt, listener, errorListener);
    }

    /**
     * The callback types are passed where Volley listeners are expected, as the request
     * constructor requires.
     */
    public static void fetchPredictions(String opt, ParsedResultCallback<JSONObject> listener,
            ErrorListener errorListener) {
        enqueueRequest("https://maps.googleapis.com/maps/api/place/autocomplete/json", opt, listener, errorListener);
    }

    public static String apiKey() {
        return "YOUR_PLACES_API_KEY";
    }

    public SuggestionAdapter(Context context) {
        super(context, R.layout.row_autocorrect);
        this.context2 = context;
    }

    @Override
    public SuggestionFilter createFilter() {
        return new PlacesFilter();
    }

    /**
     * Both listeners share the filter's latch, and whichever one Volley calls for a request counts
     * it down, matching the latch count of one.
     */
    private ErrorListener errorListener(CountDownLatch latch) {
        return new PlacesErrorListener(this, latch);
    }

    public ParsedResultCallback<JSONObject> predictionsListener(List<Suggestion> predictions, CountDownLatch latch) {
        return new PredictionsListener(this, predictions, latch);
    }

    /**
     * Empty hook, called with each new query before filtering.
     */
    public void onQueryChanged(CharSequence query) {
    }

    /**
     * Limits results to geocode types within the US; override to change the filters.
     */
    public void addRequestParams(List<NameValuePair> requestParams) {
        requestParams.add(new BasicNameValuePair("types", "geocode"));
        requestParams.add(new BasicNameValuePair("components", "country:us"));
    }
}
