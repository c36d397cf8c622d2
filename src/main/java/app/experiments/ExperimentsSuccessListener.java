/*
 * Volley listener that passes each JSON response to the manager's success handler, which loads the
 * experiments array, saves it to preferences and marks the manager loaded.
 */
package app.experiments;

import com.android.volley.Response;

import org.json.JSONObject;

public class ExperimentsSuccessListener implements Response.Listener<JSONObject> {
  private final ExperimentManager manager;
  public ExperimentsSuccessListener(ExperimentManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResponse(final JSONObject result) {
    ExperimentManager.notifySuccess(manager, result);
  }
}
