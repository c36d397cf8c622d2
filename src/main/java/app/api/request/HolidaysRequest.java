/*
 * Requests upcoming holidays, capping the count with the limit extra, and parses the response with
 * a default Gson.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.seltedex.android.SeltedexApplication;

import app.discover.model.HolidayList;

public class HolidaysRequest extends ApiRequest<HolidayList> {

  @Override public String buildUrl(Bundle extraData) {
    // Falls back to 10 when the extras have no limit key; any int given, including zero or
    // negative, is sent as is.
    int limit = extraData.getInt("limit", 10);

    return new Uri.Builder()
      .scheme(SeltedexApplication.dataStore.getScheme())
      .encodedAuthority(SeltedexApplication.dataStore.getHost())
      .encodedPath("/api/holidays/v1/upcoming")
      .appendQueryParameter("limit", String.valueOf(limit)) // number of holidays to return
      .build()
      .toString();
  }

  @Override
  public Gson getGson() {
    return new Gson();
  }
}
