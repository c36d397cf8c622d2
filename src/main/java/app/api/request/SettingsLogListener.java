/*
 * A Volley response listener that only writes each JSON response to the debug log. The stored
 * request is kept but never read here.
 */
package app.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

import app.util.Logger;

public class SettingsLogListener implements Response.Listener<JSONObject> {

  public final BasicSettingsRequest request;

  public SettingsLogListener(BasicSettingsRequest request) {
    this.request = request;
  }

  @Override
  public void onResponse(JSONObject result) {
    Logger.debug("Response: " + result);
  }
}
