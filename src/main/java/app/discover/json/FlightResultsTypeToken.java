/*
 * TypeToken subclass that keeps List<FlightResult> available to Gson at runtime and holds a
 * reference to its FlightDealDeserializer.
 */
package app.discover.json;

import com.seltedex.android.flights.data.models.FlightResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FlightResultsTypeToken extends TypeToken<List<FlightResult>> {

	public final FlightDealDeserializer handler;

	public FlightResultsTypeToken(FlightDealDeserializer handler) {
		this.handler = handler;
	}
}
