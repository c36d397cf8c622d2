/*
 * Subclassing TypeToken keeps Map<String, TopBottomPair<Integer>> available at runtime for Gson,
 * and the field holds the FareSummaryDeserializer that built it.
 */
package app.discover.json;

import app.discover.model.TopBottomPair;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FareBucketsTypeToken extends TypeToken<Map<String,TopBottomPair<Integer>>> {

	public final FareSummaryDeserializer deserializer;

	public FareBucketsTypeToken(FareSummaryDeserializer deserializer) {
		this.deserializer = deserializer;
	}
}
