/*
 * Turns one flight result JSON object into a FlightResult. It reads the scalar members and hands
 * the categories array to the Gson context as List<String> through CategoryListType. It parses
 * both dates with AppDateFormats.isoDateSecondary and wraps both prices as USD.
 */
package app.discover.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.FlightResult;
import com.seltedex.android.hotels.data.Price;
import com.seltedex.android.util.CalendarUtils;

import app.util.AppDateFormats;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class FlightResultDeserializer implements JsonDeserializer<FlightResult> {

    @Override
    public FlightResult deserialize(JsonElement element,Type type, JsonDeserializationContext context) throws JsonParseException {
        // Every member read below must be present and non-null, or the getAs call throws;
        // search_url is read as well, so a result lacking it also fails.
        final JsonObject obj = (JsonObject) element;
        final String destinationAirportCode = obj.get("destination_code").getAsString();
        final int percentOff = obj.get("percent_off").getAsInt();
        final String departureDate = obj.get("departure_date").getAsString();
        final String returnDate = obj.get("return_date").getAsString();
        final int perPerson = obj.get("price").getAsInt();
        obj.get("search_url").getAsString();
        final String searchTime = obj.get("search_time").getAsString();
        final Type categoryType = new CategoryListType(this).getType();
        List<String> categories = (List<String>) context.deserialize(obj.get("categories"), categoryType);
        final String originAirportCode = obj.get("origin_code").getAsString();
        final int expectedPrice = obj.get("expected_price").getAsInt();
        final String fromCityId = obj.get("from_city_id").getAsString();
        final String toCityId = obj.get("to_city_id").getAsString();

        Calendar outboundCal;
        Calendar inboundCal;
        // A date that does not parse is rethrown as JsonParseException carrying the parser's
        // message, so callers see one exception type for any bad input.
        try {
            outboundCal = CalendarUtils.toCalendar(AppDateFormats.isoDateSecondary.parse(departureDate));
            inboundCal = CalendarUtils.toCalendar(AppDateFormats.isoDateSecondary.parse(returnDate));
        } catch (ParseException e) {
            throw new JsonParseException(e.getMessage());
        }

        // The constructor takes the inbound calendar before the outbound one. expected_price fills
        // the first Price and price the second, and the final argument is null.
        FlightResult flightResult = new FlightResult(toCityId, destinationAirportCode, percentOff, originAirportCode, inboundCal, outboundCal, new Price(expectedPrice,"USD"), new Price(perPerson, "USD"), fromCityId, searchTime, categories,null);
        return flightResult;
    }
}
