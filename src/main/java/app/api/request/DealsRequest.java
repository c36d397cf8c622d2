/*
 * Builds the deals results URL for one departure airport and supplies a Gson with custom
 * deserializers for City, FlightDeal and FlightResult. The query always carries strict_deals=true.
 * It then locates the search either by coordinates or by city id.
 */
package app.api.request;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.discover.datatypes.Deals;
import com.seltedex.android.discover.datatypes.DepartureAirport;
import com.seltedex.android.flights.data.models.City;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;

import app.discover.json.FlightDealDeserializer;
import app.discover.json.FlightResultDeserializer;
import app.flights.data.json.CityDeserializer;

public class DealsRequest extends ApiRequest<Deals> {

  @Override
  public String buildUrl(Bundle extraData) {
    // getParcelable returns null when the key is absent, and that case is handled below.
    DepartureAirport airport = extraData.getParcelable("departure_airport");

    Uri.Builder builder = new Uri.Builder();
    builder.scheme(SeltedexApplication.dataStore.getScheme())
        .encodedAuthority(SeltedexApplication.dataStore.getHost())
        .encodedPath("/api/deals/results")
        .appendQueryParameter("strict_deals", "true");

    // Coordinates take priority: an airport with both latitude and longitude sends lat and lon
    // only. An airport missing either one falls back to city_id. With no airport, neither is sent,
    // leaving just strict_deals.
    if (airport != null && airport.getLongitude() != null && airport.getLatitude() != null) {
      builder.appendQueryParameter("lat", String.valueOf(airport.getLatitude()));
      builder.appendQueryParameter("lon", String.valueOf(airport.getLongitude()));
    } else
    if (airport != null) {
      builder.appendQueryParameter("city_id", airport.getCityId());
    }

    return builder.build().toString();
  }

  @Override
  public Gson getGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(City.class,       new CityDeserializer());
    gsonBuilder.registerTypeAdapter(FlightDeal.class, new FlightDealDeserializer());
    gsonBuilder.registerTypeAdapter(FlightResult.class, new FlightResultDeserializer());
    return gsonBuilder.create();
  }

}
