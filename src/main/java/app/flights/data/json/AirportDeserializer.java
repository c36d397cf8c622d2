/*
 * Builds an Airport from a Gson JSON object by reading its fields one by one and passing them to
 * the Airport constructor.
 */
package app.flights.data.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.Airport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class AirportDeserializer implements JsonDeserializer<Airport> {
    @Override
    public Airport deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = (JsonObject) json;
        JsonElement idElement = object.get("id");
        // Only id is optional: when it is absent it becomes an empty string.
        String id = idElement != null ? idElement.getAsString() : "";
        // Every other key must be present, because get returns null for a missing key and the
        // getAs call then fails. A JSON null value also fails at the getAs call.
        return new Airport(object.get("code").getAsString(), object.get("name").getAsString(), object.get("country_code").getAsString(), object.get("state_code").getAsString(), object.get("tz_name").getAsString(), object.get("city").getAsString(), Double.valueOf(object.get("latitude").getAsDouble()), Double.valueOf(object.get("longitude").getAsDouble()), id);
    }
}
