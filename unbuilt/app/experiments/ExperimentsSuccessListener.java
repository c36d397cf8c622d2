package app.experiments;

import f.a.b.l_2;

import org.json.JSONObject;

/**
 * Forwards a successful Volley response to the manager.
 */
public class ExperimentsSuccessListener implements l_2.b_2<JSONObject> {
  private final ExperimentManager manager;
  public ExperimentsSuccessListener(ExperimentManager manager) {
    this.manager = manager;
  }

  @Override
  public void a(final JSONObject result) {
    ExperimentManager.notifySuccess(manager, result);
  }
}
