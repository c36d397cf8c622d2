/*
 * Gson model holding two string-keyed maps, read from the "airports" and "city_codes" JSON keys.
 * Each map stays null when its key is absent from the JSON.
 */
package app.discover.model;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.discover.datatypes.CityCode;
import com.seltedex.android.flights.data.models.Airport;

import java.util.Map;

public class AirportsAndCities {
	@SerializedName("airports")
	public Map<String, Airport> airports;
	@SerializedName("city_codes")
	public Map<String, CityCode> cityCodes;

	public Map<String, Airport> getAirports() {
		return airports;
	}

	public Map<String, CityCode> getCityCodes() {
		return cityCodes;
	}
}
