/*
 * Keeps Map<String, TopBottomPair<Integer>> available to Gson at runtime for
 * FareCalendarDeserializer's price buckets, and holds a reference to that deserializer.
 */
package app.discover.json;

import app.discover.model.TopBottomPair;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class PriceBucketsTypeToken extends TypeToken<Map<String,TopBottomPair<Integer>>> {

	public final FareCalendarDeserializer deserializer;

	public PriceBucketsTypeToken(FareCalendarDeserializer deserializer) {
		this.deserializer = deserializer;
	}
}
