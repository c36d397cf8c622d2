/*
 * Builds a City from a Gson JSON object. The display and URL names are optional, and one image URL
 * is chosen from the nested media object.
 */
package app.flights.data.json;

import com.google.gson.JsonParseException;
import com.seltedex.android.flights.data.models.City;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class CityDeserializer implements JsonDeserializer<City> {
    @Override
    public City deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        String displayName;
        String urlName;
        JsonObject object = (JsonObject) json;
        // The media key is required: if it is missing, get returns null and getAsJsonObject fails,
        // even though every image inside media is optional.
        JsonObject media = object.get("media").getAsJsonObject();
        String imageUrl = null;
        if (object.has("display_name")) {
            displayName = object.get("display_name").getAsString();
        } else {
            displayName = null;
        }
        if (object.has("url_name")) {
            urlName = object.get("url_name").getAsString();
        } else {
            urlName = null;
        }
        // The first image key present in the media object is used.
        if (media.has("deals_image")) {
            imageUrl = media.get("deals_image").getAsString();
        } else if (media.has("destination_header_image")) {
            imageUrl = media.get("destination_header_image").getAsString();
        } else if (media.has("images")) {
            // When none of the three keys is present, imageUrl stays null.
            imageUrl = media.get("images").getAsString();
        }
        // The name field is used when present; otherwise the city name falls back to display_name.
        String name = object.has("name") ? object.get("name").getAsString() : displayName;
        // city_id is required. The name is null when both name and display_name are absent, and
        // the two flags are always false for a parsed city.
        return new City(object.get("city_id").getAsString(), name, displayName, urlName, imageUrl, false, false);
    }
}
