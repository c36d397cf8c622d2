/*
 * Sends the user's basic settings as query parameters on the basic_settings URL, one parameter per
 * map entry. parseResponse ignores the response body and returns a new SettingsLogListener bound
 * to this request.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.user.BasicSettings;

import java.util.Map;

import org.json.JSONObject;

public class BasicSettingsRequest extends ApiRequest<Object> {

  @Override
  public Object parseResponse(JSONObject response, Bundle extraData) throws Exception {
    return new SettingsLogListener(this);
  }

  @Override
  public String buildUrl(Bundle extraData) {
    // The basic_settings extra must be present; a null settings object fails inside
    // appendSettings.
    BasicSettings settings = extraData.getParcelable("basic_settings");

    Uri.Builder builder = new Uri.Builder();
    builder.scheme(SeltedexApplication.dataStore.getScheme())
        .encodedAuthority(SeltedexApplication.dataStore.getHost())
        .encodedPath("/api/user/v1/basic_settings");

    appendSettings(settings, builder);

    return builder.build().toString();
  }

  /**
   * Each entry becomes key=String.valueOf(value), so a null value is sent as the text "null".
   * Parameters follow the map's iteration order.
   */
  public final void appendSettings(BasicSettings settings, Uri.Builder builder) {
    for (Map.Entry<String, Object> entry : settings.getSettings().entrySet()) {
      builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
    }
  }

  @Override
  public Gson getGson() {
    return new Gson();
  }
}
