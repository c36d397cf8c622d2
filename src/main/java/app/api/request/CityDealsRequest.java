/*
 * Requests the city deals from a fixed path with no query parameters and never reads the extras.
 * Its Gson registers the City deserializer, so City values in the OriginsAndDestinations response
 * go through custom parsing.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.City;

import app.discover.model.OriginsAndDestinations;
import app.flights.data.json.CityDeserializer;

public class CityDealsRequest extends ApiRequest<OriginsAndDestinations> {

  @Override
  public String buildUrl(Bundle extraData) {

    Uri.Builder builder = new Uri.Builder();
    builder.scheme(SeltedexApplication.dataStore.getScheme())
        .encodedAuthority(SeltedexApplication.dataStore.getHost())
        .encodedPath("/api/deals/cities");

    return builder.build().toString();
  }

  @Override
  public Gson getGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(City.class, new CityDeserializer());
    return gsonBuilder.create();
  }
}
