/*
 * A Volley error listener that only writes the error to the log and takes no other action.
 */
package app.discover.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.Logger;

public class VolleyErrorLogger implements Response.ErrorListener {
  @Override
  public void onErrorResponse(VolleyError error) {
    Logger.error("Volley error " + error);
  }
}
