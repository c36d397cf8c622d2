/*
 * Builds a FlightDeal from a deal JSON object. The results array goes back to the Gson context as
 * a list of FlightResult, and the scalar members are read directly.
 */
package app.discover.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.FlightDeal;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.hotels.data.Price;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FlightDealDeserializer implements JsonDeserializer<FlightDeal> {
    @Override
    public FlightDeal deserialize(JsonElement element,Type type, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject obj = (JsonObject) element;
        final Type resultType = new FlightResultsTypeToken(this).getType();
        final ArrayList<FlightResult> results = (ArrayList<FlightResult>) context.deserialize(obj.get("results"), resultType);
        // best_price becomes a USD Price. The category, best_percent_off, from_city_id, to_city_id
        // and id members must all be present, since a missing one makes get return null and the
        // accessor call throw.
        final double usdPrice = obj.get("best_price").getAsDouble();
        Price price = new Price(usdPrice,"USD");
        FlightDeal flightDeal = new FlightDeal(null,obj.get("category").getAsString(),obj.get("best_percent_off").getAsInt(),results, price,obj.get("from_city_id").getAsString(),obj.get("to_city_id").getAsString(),obj.get("id").getAsString(),null);
        return flightDeal;
    }
}
