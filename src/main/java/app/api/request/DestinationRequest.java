/*
 * Fetches one destination by appending its id as a path segment to the explore destinations URL.
 * The base comes from UrlConstants.defaultBaseUrl, not from the data store's scheme and host. The
 * Gson registers Airport and City deserializers.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.discover.datatypes.Destinations;
import com.seltedex.android.flights.data.models.Airport;
import com.seltedex.android.flights.data.models.City;

import app.UrlConstants;
import app.flights.data.json.AirportDeserializer;
import app.flights.data.json.CityDeserializer;

public class DestinationRequest extends ApiRequest<Destinations> {

  @Override
  public String buildUrl(Bundle extraData) {

    String destinationId    = extraData.getString("destination_id");

    Uri.Builder builder  = Uri.parse(UrlConstants.defaultBaseUrl + "/api/explore/v1/destinations").buildUpon();
    // appendEncodedPath adds the id without escaping, so the id must already be URL-safe. For
    // example, "abc" yields .../destinations/abc.
    builder.appendEncodedPath(destinationId);

    return builder.build().toString();
  }

  @Override
  public Gson getGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Airport.class, new AirportDeserializer());
    gsonBuilder.registerTypeAdapter(City.class,    new CityDeserializer());
    return gsonBuilder.create();
  }

}
