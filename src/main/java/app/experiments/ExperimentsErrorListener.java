/*
 * Volley error listener that lets the base class handle the error first, then passes it to the
 * manager, which notifies its callback and sets status to ERROR.
 */
package app.experiments;

import com.android.volley.VolleyError;

import app.discover.common.VolleyErrorLogger;

public class ExperimentsErrorListener extends VolleyErrorLogger {
  private final ExperimentManager manager;
  public ExperimentsErrorListener(ExperimentManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onErrorResponse(final VolleyError error) {
    super.onErrorResponse(error);
    ExperimentManager.notifyError(manager, error);
  }
}
