/*
 * Builds the URL for the adjacent-locations endpoint from one destination code. It also supplies
 * the caller-chosen response type and a Gson that has a City deserializer registered.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.flights.data.models.City;

import java.lang.reflect.Type;

import app.flights.data.json.CityDeserializer;

public class AdjacentLocationRequest<T> extends ApiRequest<T> {

  public final Type responseType;

  public AdjacentLocationRequest(Type responseType) {
    this.responseType = responseType;
  }

  @Override
  public String buildUrl(Bundle extraData) {
    // getBoolean returns false when the key is absent, so a missing flag picks the city_code
    // parameter.
    boolean isAirport = extraData.getBoolean("is_airport");
    String  destCode  = extraData.getString("destination_code");

    Uri.Builder builder = new Uri.Builder();
    // The flag picks the query key: true sends airport=<code>, and false or absent sends
    // city_code=<code>. appendQueryParameter encodes the value.
    builder.scheme(SeltedexApplication.dataStore.getScheme())
        .encodedAuthority(SeltedexApplication.dataStore.getHost())
        .encodedPath("/api/location/v1/adjacent")
        .appendQueryParameter(isAirport? "airport" : "city_code", destCode);
    return builder.build().toString();
  }

  @Override
  public Type getResponseType() {
    return responseType;
  }

  @Override
  public Gson getGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(City.class, new CityDeserializer());
    return gsonBuilder.create();
  }
}
