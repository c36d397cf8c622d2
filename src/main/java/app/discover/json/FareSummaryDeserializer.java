/*
 * Builds a FareCalendarIndex from fare search JSON. Results are grouped by departure date into
 * FareMonthSummary entries whose quotes map each return date to a FareQuote, while the per-entry
 * and index-wide extremes of the lowest fare are tracked. After all results are recorded, the
 * minimum prices of the entries are sorted and one of them becomes the index's selected price. Its
 * position in the sorted list is set by the top value of the "0" price bucket, read as a
 * percentage.
 */
package app.discover.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.discover.datatypes.Currency;
import com.seltedex.android.discover.datatypes.fares.FareResult;

import app.discover.fares.FareCalendarIndex;
import app.discover.fares.FareMonthSummary;
import app.discover.fares.FareQuote;
import app.discover.model.TopBottomPair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deserializes fare search results into {@link FareCalendarIndex} objects.
 */
public class FareSummaryDeserializer
		implements JsonDeserializer<FareCalendarIndex> {

	@Override
	public FareCalendarIndex deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		JsonObject jsonObject = (JsonObject) json;
		Type type = new FareBucketsTypeToken(this).getType();
		Map<String, TopBottomPair<Integer>> priceBuckets = (Map<String, TopBottomPair<Integer>>) context
				.deserialize(jsonObject.get("price_buckets"), type);
		// Defaults to 0.1. A "0" bucket with top 20 gives 0.2, and the top is cast to int before
		// scaling.
		double cheapRatio=0.1;
		if ( priceBuckets.get("0")!= null) {
			cheapRatio = (int)priceBuckets.get("0").getTop()*0.01;
		}
		FareResult[] fares = (FareResult[]) context
				.deserialize(jsonObject.get("results"), FareResult[].class);
		String[] destinationAirports = (String[]) context
				.deserialize(jsonObject.get("destination_airports"), String[].class);

		Currency currency = (Currency) context
				.deserialize(jsonObject.get("currency"), Currency.class);
		String[] originAirports = (String[]) context
				.deserialize(jsonObject.get("origin_airports"), String[].class);

		FareCalendarIndex index;
		List<Integer> prices=new ArrayList<>();
		// The first origin and destination are used only when both lists are non-empty.
		if (destinationAirports.length == 0 || originAirports.length == 0) {
			index = new FareCalendarIndex();
		} else {
			index = new FareCalendarIndex(originAirports[0],
					destinationAirports[0], currency);
		}
		// Without results, the index keeps only airports and currency, and selected is not set
		// here.
		if (fares == null) {
			return index;
		}
		if (fares != null) {
			for (FareResult f : fares) {
				record(index, f);
			}
		}
		for (Map.Entry<String, FareMonthSummary> entry : index.months.entrySet()) {
			prices.add(entry.getValue().minPrice);
		}
		Collections.sort(prices);
		if (!prices.isEmpty()) {
			// Picks the price at the cheapRatio fraction of the sorted minimums. With 10 entries
			// and a ratio of 0.2, the index is (int)(10*0.2) = 2, the third lowest price.
			index.selected =(int) (double)prices.get((int)(prices.size()*cheapRatio));
		}
		return index;
	}

	/**
	 * Adds one result to the index. A later result with the same departure and return dates
	 * replaces the earlier quote.
	 */
	private void record(FareCalendarIndex index, FareResult deal) {
		if (index.months.containsKey(deal.getDepartureDate())) {
			index.months.get(deal.getDepartureDate()).quotes
					.put(deal.getReturnDate(), new FareQuote(
							(int) (deal.getLowestFare()),
							(int) deal.getNonstopFare()));
		} else {
			FareMonthSummary summary = new FareMonthSummary();
			summary.quotes = new HashMap<>();
			summary.quotes.put(deal.getReturnDate(), new FareQuote(
					(int) (deal.getLowestFare()),
					(int) deal.getNonstopFare()));
			index.months.put(deal.getDepartureDate(), summary);
		}
		// Both the minimum and the maximum are checked for each fare. The fare
		// is cut to an int, so 99.9 is stored as 99.
		if (index.months.get(deal.getDepartureDate()).minPrice > deal
				.getLowestFare()) {
			index.months.get(deal.getDepartureDate()).minPrice = (int) (deal
					.getLowestFare());
		}
		if (index.months.get(deal.getDepartureDate()).maxPrice < deal
				.getLowestFare()) {
			index.months.get(deal.getDepartureDate()).maxPrice = (int) (deal
					.getLowestFare());
		}

		// The index-wide extremes use the truncated lowest fare. The nonstop fare is stored in the
		// quote but not tracked here.
		index.updateMax((int) deal.getLowestFare());
		index.updateMin((int) deal.getLowestFare());
	}
}
