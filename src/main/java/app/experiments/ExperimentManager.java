/*
 * Loads experiment definitions into a map keyed by name and answers which variant the user gets.
 * The constructor prefers custom buckets saved as Gson JSON in preferences, then the last fetched
 * array saved in preferences, then a bundled asset file. fetchExperiments queues a Volley request,
 * and the success and error listeners call back through the static notify methods, which update
 * status, the loaded flag, saved preferences and an optional callback. getInstance creates the
 * shared manager on first use, and getVariant reports each lookup to analytics.
 */
package app.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.metrics.newrelic.NewRelicHelper;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.UrlConstants;
import app.analytics.events.AnalyticsHelper;
import app.net.http.json.DealsJsonRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class ExperimentManager {
    /**
     * Shared manager made by getInstance or supplied through setInstance.
     */
    private static ExperimentManager instance;
    private Context context;
    /**
     * LOADING while a fetch is queued, then IDLE after a response or ERROR after a failure.
     */
    private NetworkStatus status = NetworkStatus.IDLE;
    /**
     * Becomes true only after a server response arrives, even one that fails to parse; local loads
     * leave it false.
     */
    private boolean loaded = false;
    private HashMap<String, Experiment> experiments = new HashMap<>();
    private ExperimentsCallback callback;

    public ExperimentManager(Context context) {
        this(context, "android_experiments.json");
    }

    private ExperimentManager(Context context, String experimentFile) {
        this.context = context;
        SharedPreferences prefs = SeltedexApplication.getPrefs();
        Gson gson = new Gson();

        boolean customBucketsExist = ExperimentUtils.hasCustomBuckets();
        // Custom buckets replace the whole map, and no stored or bundled definitions are read in
        // this case.
        if (customBucketsExist) {
            Type optionsType = new ExperimentMapType(this).getType();
            experiments = GsonInstrumentation.fromJson(gson, prefs.getString("custom_experiment_buckets", ""), optionsType);
        } else if (SeltedexApplication.getPrefs().getString("experiment_buckets", "").isEmpty()) {
            loadFromAssets(experimentFile);
        } else {
            try {
                loadExperiments(JSONArrayInstrumentation.init(SeltedexApplication.getPrefs().getString("experiment_buckets", "")), false);
            } catch (JSONException e) {
                loadFromAssets(experimentFile);
                NewRelicHelper.Companion.recordException(e);
            }
        }
    }

    /**
     * Static bridges let the listener classes reach the private fetch handlers.
     */
    public static void notifySuccess(ExperimentManager experimentManager, JSONObject experimentData) {
        experimentManager.onFetchSuccess(experimentData);
    }

    public static void notifyError(ExperimentManager experimentManager, VolleyError error) {
        experimentManager.onFetchError(error);
    }

    public static void setInstance(ExperimentManager instance) {
        ExperimentManager.instance = instance;
    }

    /**
     * The first call builds a manager from the application context; later calls return the same
     * object until setInstance replaces it.
     */
    public static ExperimentManager getInstance() {
        if (instance == null) {
            instance = new ExperimentManager(SeltedexApplication.instance);
        }
        return instance;
    }

    public Experiment getExperiment(String experimentName) {
        return experiments.get(experimentName);
    }

    public HashMap<String, Experiment> getExperiments() {
        return experiments;
    }

    /**
     * Looks the experiment up through the shared instance, not necessarily this object. An unknown
     * name yields the string "null", and a failed pick yields a real null; either way the result
     * is sent to analytics on every call.
     */
    public String getVariant(String name) {
        Experiment experiment = ExperimentManager.getInstance().getExperiment(name);
        String variant = "null";
        if (experiment != null) {
            variant = experiment.pickOption();
        }

        AnalyticsHelper.Companion.trackExperiment(name, variant);
        return variant;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return status == NetworkStatus.LOADING;
    }

    /**
     * Lines are joined without separators, which JSON tolerates; the file must be an object
     * holding an "experiments" array, and any failure is recorded and leaves the map as it was.
     */
    private void loadFromAssets(String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder buf = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buf.append(line);
            }
            JSONObject experimentData = JSONObjectInstrumentation.init(buf.toString());
            loadExperiments(experimentData.getJSONArray("experiments"), false);
        } catch (Exception e) {
            NewRelicHelper.Companion.recordException(e);
        }
    }

    /**
     * Each element needs name, options and uniquenum; a bad element is recorded and skipped while
     * the rest still load, and a repeated name replaces the earlier entry.
     */
    private void loadExperiments(JSONArray experimentData, boolean setPreferences) {
        for (int i = 0; i < experimentData.length(); i++) {
            try {
                JSONObject e = experimentData.getJSONObject(i);
                String name = e.getString("name");
                JSONArray options = e.getJSONArray("options");
                int uniqueNum = e.getInt("uniquenum");
                // The three-argument constructor leaves the seed at -1, so picks use the stored
                // device seed.
                Experiment exp = new Experiment(name, options, uniqueNum);
                experiments.put(name, exp);
                // The whole array is saved again after each element that parses, so it is stored
                // as long as at least one element is valid.
                if (setPreferences) {
                    SeltedexApplication
                        .getPrefs()
                        .edit()
                        .putString("experiment_buckets", JSONArrayInstrumentation.toString(experimentData))
                        .apply();
                }
            } catch (JSONException e) {
                NewRelicHelper.Companion.recordException(e);
            }
        }
    }

    public void fetchExperiments() {
        String url = UrlConstants.defaultBaseUrl + "/api/mobile_experiments/android";

        // Set before the request is queued so isLoading is already true when this method returns;
        // the result arrives later through the listeners.
        status = NetworkStatus.LOADING;
        ExperimentsSuccessListener successListener = new ExperimentsSuccessListener(this);
        ExperimentsErrorListener
            errorListener = new ExperimentsErrorListener(this);

        SeltedexApplication.cacheManager.add(new DealsJsonRequest(url, null, successListener, errorListener));
    }

    private void onFetchError(VolleyError error) {
        // The callback runs before status changes, so it still sees LOADING.
        if (callback != null) {
            callback.onError(error);
        }
        status = NetworkStatus.ERROR;
        loaded = false;
    }

    /**
     * Parsed experiments are merged into the existing map, so entries missing from the response
     * stay. A missing array is recorded, skips the callback and still marks the manager loaded and
     * idle.
     */
    private void onFetchSuccess(JSONObject result) {
        try {
            JSONArray experimentData = result.getJSONArray("experiments");
            loadExperiments(experimentData, true);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (JSONException e) {
            NewRelicHelper.Companion.recordException(e);
        }

        status = NetworkStatus.IDLE;
        loaded = true;
    }

    /**
     * False when the pick failed (null), and also when the experiment is unknown unless bucketName
     * is the string "null".
     */
    public boolean isVariant(String experimentName, String bucketName) {
        String variant = getVariant(experimentName);
        if (variant != null && variant.equals(bucketName)) {
            return true;
        }
        return false;
    }

    public void setCallback(ExperimentsCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the whole map; later lookups and fetches use the new one.
     */
    public void setExperiments(HashMap<String, Experiment> experiments) {this.experiments = experiments;}

    public interface ExperimentsCallback {
        void onSuccess();

        void onError(VolleyError error);
    }

}
