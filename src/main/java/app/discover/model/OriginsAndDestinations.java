/*
 * Gson model with string-keyed City maps read from "origins" and "destinations". Only destinations
 * has a getter.
 */
package app.discover.model;

import com.google.gson.annotations.SerializedName;
import com.seltedex.android.flights.data.models.City;

import java.util.Map;

public class OriginsAndDestinations {
	@SerializedName("origins")
	public Map<String, City> origins;

	@SerializedName("destinations")
	public Map<String, City> destinations;

	public Map<String, City> getDestinations() {
		return destinations;
	}
}
